/*
 * Frame-scoped pointer state over Gdx.input. A node that acts on a tap calls markInteraction, so
 * later isNewTap calls in the same frame return false, and tick at the end of the frame frees the
 * tap again.
 */
package app.framework.engine.core;

import com.badlogic.gdx.Gdx;

/**
 * The pointer as the scene reads it in one frame: a tap, a held pointer and its drag, with a tap
 * taken by the first node that acts on it.
 */
public class TimeUtil {

	private static boolean tapTaken;
	private static long idleSince;

	public static void start() {
		tapTaken = false;
		resetTimer();
	}

	/** End of a frame: the next frame's tap is free again. */
	public static void tick() {
		tapTaken = false;
	}

	/** A tap this frame that no node has taken yet. */
	public static boolean isNewTap() {
		return !tapTaken && Gdx.input.justTouched();
	}

	/** The pointer is held. */
	public static boolean isHeld() {
		return Gdx.input.isTouched();
	}

	/** Whether anything tapped this frame: a panel waiting for it stops. */
	public static boolean isAnyTap() {
		// Ignores tapTaken, so it stays true even after a node has taken the tap.
		return Gdx.input.justTouched();
	}

	public static void markInteraction() {
		tapTaken = true;
		resetTimer();
	}

	public static void resetTimer() {
		// Stores wall-clock milliseconds; start and markInteraction both restart it.
		idleSince = System.currentTimeMillis();
	}

	public static float getPointerX() {
		// libGDX pointer coordinates are pixels from the top-left corner, with y growing downward,
		// which matches CollisionUtil.isPointerInside.
		return Gdx.input.getX();
	}

	public static float getPointerY() {
		return Gdx.input.getY();
	}

	public static boolean isPointerDown() {
		return Gdx.input.isTouched();
	}

	/** Vertical drag since the last frame, in pixels (y down). */
	public static float getDelta() {
		return Gdx.input.getDeltaY();
	}
}
