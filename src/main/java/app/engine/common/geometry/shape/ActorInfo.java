/*
 * A libGDX Rectangle that adds only a constructor passing position and size straight through.
 */
package app.engine.common.geometry.shape;

import com.badlogic.gdx.math.Rectangle;

/**
 * The bounds of an actor or of the board: a rectangle in screen units, y growing downward.
 */
public class ActorInfo extends Rectangle {

	public ActorInfo(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
}
