/*
 * Maps direction names to codes: DOWN 0, UP 1, LEFT 2, RIGHT 3.
 */
package app.game.state.rules;

public class DirectionUtils
{
	public static int parseDirection(String dir)
	{
		// Null and unrecognized names both give 0, the same code as DOWN.
		if(dir == null)
			return 0;

		switch(dir)
		{
			case "DOWN":
				return 0;

			case "UP":
				return 1;

			case "LEFT":
				return 2;

			case "RIGHT":
				return 3;
		}

		return 0;
	}

	public static int opposite(int direction)
	{
		switch(direction)
		{
			case 0:
				return 1;

			case 1:
				return 0;

			case 2:
				return 3;

			case 3:
				return 2;
		}

		// A code outside 0 to 3 also returns 0.
		return 0;
	}

	public static boolean isValidDirection(int dir)
	{
		return !(dir < 0 || dir > 3);
	}
}
