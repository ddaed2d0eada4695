/*
 * Holds an integer value under a fixed id; only the value can change after construction, through
 * setValue.
 */
package app.core.game.logic.modifier;

/**
 * An integer value stored under an id (a sprite modifier flag, or a goal counter).
 */
public class ModifierEntry
{
	private final int id;
	private int value;

	public ModifierEntry(int id, int value)
	{
		this.id = id;
		this.value = value;
	}

	public int getId()
	{
		return id;
	}

	public int getValue()
	{
		return value;
	}

	public void setValue(int value)
	{
		this.value = value;
	}
}
