/*
 * A counter that starts at its target. The target never changes; remaining goes down through
 * consume and is set or raised through addProgress and setResult.
 */
package app.framework.game.model.data.level.goal;

/**
 * A level counter with a target: the turns left, or the score still needed.
 */
public class GoalEntry
{
	private int target;
	private int remaining;

	public GoalEntry(int target)
	{
		this.target = target;
		this.remaining = target;
	}

	public int getTarget()
	{
		return target;
	}

	public int getRemaining()
	{
		return remaining;
	}

	public void consume(int amount)
	{
		// Clamped at 0: with remaining 3, consume 5 gives 0.
		remaining = Math.max(0, remaining - amount);
	}

	public void addProgress(int amount)
	{
		// There is no upper bound here, so remaining can exceed target.
		remaining += amount;
	}

	/**
	 * A continue bought after the level is lost: the counter starts again at the given amount.
	 */
	public void setResult(int amount)
	{
		remaining = amount;
	}
}
