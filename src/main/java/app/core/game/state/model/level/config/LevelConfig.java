/*
 * Parses the level text once, in the constructor, into lookups that the getters return. Each line
 * is split on whitespace. A grid flag, set by GRID and cleared by END_GRID, decides whether a line
 * is a grid entry or a setting, so GRID must come before the object lines.
 */
package app.core.game.state.model.level.config;

import app.framework.game.model.data.level.goal.GoalEntry;
import app.game.action.TileActions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One level in the text format: a "KEY value..." line per setting, then GRID ... END_GRID with
 * "GEN_POINT x y", "EMPTY x y" and "NAME x y [count]" object lines (NAME as in
 * TileActions.parseType), and END_LEVEL.
 */
public class LevelConfig
{
	private HashMap<String, int[]> values = new HashMap<>();
	private HashMap<Integer, Integer> scoreCoefs = new HashMap<>();
	private ArrayList<Integer> typesToComplete = new ArrayList<>();
	private ArrayList<String[]> objects = new ArrayList<>();
	private ArrayList<int[]> genPoints = new ArrayList<>();

	public LevelConfig(String text)
	{
		boolean grid = false;
		for (String line : (text == null ? "" : text).split("\n"))
		{
			// A blank line gives a single empty word and is skipped together with END_LEVEL.
			String[] words = line.trim().split("\\s+");
			if (words[0].length() == 0 || words[0].equals("END_LEVEL"))
				continue;
			if (words[0].equals("GRID") || words[0].equals("END_GRID"))
			{
				grid = words[0].equals("GRID");
			}
			else if (grid && words[0].equals("GEN_POINT"))
			{
				// Missing or non-numeric coordinates throw here, as Integer.parseInt does for any
				// bad number further down.
				genPoints.add(new int[] { Integer.parseInt(words[1]), Integer.parseInt(words[2]) });
			}
			else if (grid)
			{
				// The whole word array is kept, name first, so BoardModel can read object[0].
				objects.add(words);
			}
			else if (words[0].equals("TYPES_TO_COMPLETE"))
			{
				for (int i = 1; i < words.length; i++)
					typesToComplete.add(TileActions.parseType(words[i]));
			}
			else if (words[0].equals("SCORE_COEF"))
			{
				scoreCoefs.put(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
			}
			else if (words.length > 1)
			{
				int[] numbers = new int[words.length - 1];
				for (int i = 1; i < words.length; i++)
					numbers[i - 1] = Integer.parseInt(words[i]);
				// A repeated key replaces the earlier numbers; a key with no numbers is never
				// stored.
				values.put(words[0], numbers);
			}
		}
	}

	public int getInt(String key, int def)
	{
		// Only the first number is read: "KEY 20 5" gives 20.
		return values.containsKey(key) ? values.get(key)[0] : def;
	}

	public GoalEntry getGoal(String key)
	{
		return new GoalEntry(getInt(key, 0));
	}

	/**
	 * Score percentage for a cascade level: the nearest SCORE_COEF at or below it, else 100%.
	 */
	public int getScoreCoef(int level)
	{
		// Example: with SCORE_COEF 3 50, level 3 and above give 50 and levels 1 and 2 give 100. A
		// level of zero or below skips the loop and gives 100.
		for (int k = level; k > 0; k--)
			if (scoreCoefs.containsKey(k))
				return scoreCoefs.get(k);
		return 100;
	}

	public ArrayList<Integer> getTypesToComplete()
	{
		return typesToComplete;
	}

	public ArrayList<String[]> getObjects()
	{
		return objects;
	}

	public ArrayList<int[]> getGenPoints()
	{
		return genPoints;
	}
}
