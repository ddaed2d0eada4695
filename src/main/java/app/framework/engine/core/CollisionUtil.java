/*
 * Static helpers with one piece of shared state: the Preferences set by load. getPreferences
 * returns them, and after clear it gives null until load runs again.
 */
package app.framework.engine.core;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;

/**
 * Rectangle overlap and pointer hit tests, the time format of the timers, and the holder of the
 * game's Preferences.
 */
public class CollisionUtil {

	private static Preferences preferences;

	public static void load(Preferences prefs) {
		preferences = prefs;
	}

	public static Preferences getPreferences() {
		return preferences;
	}

	public static void clear() {
		preferences = null;
	}

	public static boolean overlaps(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2) {
		// The comparisons are strict, so rectangles that only share an edge, such as x1 0 with w1
		// 10 and x2 10, do not overlap.
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	/** Whether the pointer (y down) lies inside the rectangle. */
	public static boolean isPointerInside(float x, float y, float w, float h) {
		float px = TimeUtil.getPointerX();
		float py = TimeUtil.getPointerY();
		// Unlike in overlaps, points on the edges count as inside.
		return px >= x && px <= x + w && py >= y && py <= y + h;
	}

	/** Seconds as m:ss, or h:mm:ss from an hour on. */
	public static String formatTime(int seconds) {
		int h = seconds / 3600;
		int m = seconds / 60 % 60;
		// Example: 3725 gives 1:02:05, and 125 gives 2:05.
		int s = seconds % 60;
		return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%d:%02d", m, s);
	}

	public static int pickSpawnColumn(int columns) {
		// MathUtils.random(n) includes n, so the result runs from 0 to columns - 1.
		return MathUtils.random(columns - 1);
	}
}
