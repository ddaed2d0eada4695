/*
 * Builds the object-goal counters of a level from a LevelConfig and keeps them current as the
 * board changes. The constructor counts, for each distinct goal type, how many grid object lines
 * name that type. addCount then moves a counter as objects appear or are cleared, and the layout
 * counts and isFinished read the same entries. primaryIds and primaryEntries are filled together,
 * so index i of one matches index i of the other.
 */
package app.core.game.logic.level.goal.model;

import app.core.game.logic.modifier.ModifierEntry;
import app.core.game.state.model.level.config.LevelConfig;
import app.game.action.TileActionType;
import app.game.action.TileActions;

import java.util.ArrayList;

/**
 * The level's object goals: one primary entry per type to complete (TileActions ids), valued with
 * the number of those objects still on the board. Secondary entries are per-colour goals (ids are
 * gem colours); the level format has none, so that list stays empty.
 */
public class BoardModel
{
	private ArrayList<ModifierEntry> primaryEntries = new ArrayList<>();
	private ArrayList<ModifierEntry> secondaryEntries = new ArrayList<>();
	private ArrayList<Integer> primaryIds = new ArrayList<>();
	private ArrayList<Integer> secondaryIds = new ArrayList<>();

	public BoardModel(LevelConfig config)
	{
		for(int id : config.getTypesToComplete())
		{
			// Duplicate ids in TYPES_TO_COMPLETE are dropped here, so each id has exactly one
			// entry and addCount changes it only once.
			if(TileActions.getActionType(id) == TileActionType.TYPE_NOT_TO_COMPLETE || primaryIds.contains(id))
				continue;

			int count = 0;
			// Each object line counts once, whatever follows its name: two lines "X 1 2 5" and "X
			// 3 4" give a count of 2.
			for(String[] object : config.getObjects())
			{
				if(TileActions.parseType(object[0]) == id)
					count++;
			}

			primaryIds.add(id);
			primaryEntries.add(new ModifierEntry(id, count));
		}
	}

	/**
	 * Changes the count of a goal type by delta (+1 per counted object placed, -1 per one
	 * cleared). Ids that are not goals are ignored.
	 */
	public void addCount(int id, int delta)
	{
		for(ModifierEntry entry : primaryEntries)
		{
			if(entry.getId() == id)
				entry.setValue(entry.getValue() + delta);
		}
	}

	/**
	 * The getters hand out the live lists, so changes made through them change this model.
	 */
	public ArrayList<ModifierEntry> getPrimaryEntries()
	{
		return primaryEntries;
	}

	public ArrayList<ModifierEntry> getSecondaryEntries()
	{
		return secondaryEntries;
	}

	public ArrayList<Integer> getPrimaryIds()
	{
		return primaryIds;
	}

	public ArrayList<Integer> getSecondaryIds()
	{
		return secondaryIds;
	}

	/**
	 * Vertical layout shows every goal, even those already at 0.
	 */
	public int getVerticalCount()
	{
		return primaryEntries.size() + secondaryEntries.size();
	}

	/**
	 * Horizontal layout shows only the goals not yet reached.
	 */
	public int getHorizontalCount()
	{
		int count = 0;
		for(ModifierEntry entry : primaryEntries)
		{
			// Any nonzero value counts here, negative ones included, while isFinished only looks
			// for values above 0.
			if(entry.getValue() != 0)
				count++;
		}
		for(ModifierEntry entry : secondaryEntries)
		{
			if(entry.getValue() != 0)
				count++;
		}
		return count;
	}

	public boolean isFinished()
	{
		for(ModifierEntry entry : primaryEntries)
		{
			if(entry.getValue() > 0)
				return false;
		}
		for(ModifierEntry entry : secondaryEntries)
		{
			if(entry.getValue() > 0)
				return false;
		}
		return true;
	}
}
