/*
 * Advances a frame index from accumulated time on each update and swaps the shown region until the
 * frames run out.
 */
package app.engine.base.scene;

import app.framework.engine.core.ScreenMetrics;
import app.scene.SceneNode;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A frame animation: shows each frame for the given number of ticks (ScreenMetrics.deltaScale
 * units), plays once, then hides and is marked dirty. Unless sized, it fills its parent.
 */
public class AnimatedNode extends SceneNode {

	private final TextureRegion[] frames;
	private final float ticksPerFrame;
	private float time = 0;

	public AnimatedNode(TextureRegion[] frames, float ticksPerFrame) {
		// The first frame is shown before any update, so frames must hold at least one region.
		super(frames[0]);
		this.frames = frames;
		this.ticksPerFrame = ticksPerFrame;
	}

	@Override
	public void update() {
		super.update();

		if (getWidth() == 0 && hasParent())
			resetSize();

		// Size is fixed before this check, so a finished node still follows its parent. After
		// markDirty the time stops advancing.
		if (isDirty())
			return;

		time += ScreenMetrics.deltaScale;
		// Example: at 4 ticks per frame and deltaScale 1, updates 1 to 3 show frame 0 and update 4
		// shows frame 1; with three frames the node clears at update 12.
		int frame = (int) (time / ticksPerFrame);

		if (frame >= frames.length) {
			clearRegion();
			markDirty();
		} else
			setRegion(frames[frame]);
	}
}
