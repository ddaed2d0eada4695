/*
 * Global static values shared by the engine and the game; code reads them directly wherever they
 * are needed rather than having them passed along.
 */
package app.framework.engine.core;

/**
 * Screen size, the per-frame time factor and the debug switches that the game reads.
 * The debug switches are all off; nothing in the game sets them.
 */
public class ScreenMetrics {

	// screen size in pixels, set by GameLoop on resize
	public static float width = 1;
	/**
	 * Both start at 1 rather than 0, so dividing by either before the first resize gives a finite
	 * result.
	 */
	public static float height = 1;

	// frames of 1/60 s that the last frame took (1 to 5), set by GameLoop every frame
	public static float deltaScale = 1;

	// a screen to open instead of the first one (the difficulty statistics screen is 3)
	public static boolean hasPendingScreen = false;
	public static int pendingScreen = 3;

	// debug switches
	public static boolean testMode = false;
	public static boolean profilerEnabled = false;
	public static boolean reducedSpeed = false;
	public static boolean unlockLevels = false;
	public static int unlockLevelCount = 0;
	public static boolean unlockAllPacks = false;
	public static int packCount = 1;
	public static boolean unlimitedGold = false;
	public static boolean extraBonuses = false;
	public static boolean clearProgress = false;
	public static boolean forceAds = false;
	public static boolean disableInfiniteEnergy = false;
	public static boolean skipSignIn = false;
	public static boolean skipServiceInit = false;
	public static boolean forceDefaultLanguage = false;

	public static void init() {
		// Only the time factor is reset; the screen size and all switches keep their values.
		deltaScale = 1;
	}
}
