package app.engine.game.data.state.level.animation;

/**
 * A level-data entry attached to an actor: object name, grid position and one named parameter,
 * for example ("SPIDER", 0, 0, "DENSITY", "1").
 */
public class ActorAnimation
{
	private final String name;
	private final int x;
	private final int y;
	private final String key;
	private final String value;

	public ActorAnimation(String name, int x, int y, String key, String value)
	{
		this.name = name;
		this.x = x;
		this.y = y;
		this.key = key;
		this.value = value;
	}
}
