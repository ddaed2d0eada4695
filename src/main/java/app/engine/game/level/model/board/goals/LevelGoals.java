/*
 * Maps a goal id to its GoalEntry; setGoal replaces any entry already stored under that id.
 */
package app.engine.game.level.model.board.goals;

import app.framework.game.model.data.level.goal.GoalEntry;

import java.util.HashMap;

/**
 * The counted goals of a level by id: 0 is the score still needed, 1 the turns left.
 */
public class LevelGoals
{
	private HashMap<Integer, GoalEntry> goals = new HashMap<>();

	public void setGoal(int id, GoalEntry goal)
	{
		goals.put(id, goal);
	}

	public GoalEntry getGoal(int id)
	{
		return goals.get(id);
	}

	/**
	 * The goal that runs out and ends the level: the turns.
	 */
	public GoalEntry getActiveGoal()
	{
		// Returns null until goal 1 has been set.
		return goals.get(1);
	}

	public boolean hasValue(int id)
	{
		return goals.containsKey(id);
	}

	public int getValue(int id)
	{
		// An id that was never set gives null here, so check hasValue first.
		return goals.get(id).getRemaining();
	}
}
