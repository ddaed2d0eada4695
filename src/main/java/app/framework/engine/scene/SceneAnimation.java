/*
 * Wraps one Spine skeleton and its AnimationState in a scene node. The constructor measures the
 * setup pose. update advances and applies the animation each frame, and draw maps the pose's box
 * onto the node's box before rendering. The sizing methods keep the measured aspect, and drawing
 * scales by width only.
 */
package app.framework.engine.scene;

import app.framework.engine.core.ScreenMetrics;
import app.scene.SceneNode;
import com.jalrinor.sweet_swap.asset.AnimationCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.FloatArray;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * A node that plays a Spine skeleton from AnimationCache (type 0 is the cat) and draws it inside
 * its own bounds. The bounds keep the aspect of the skeleton's setup pose.
 */
public class SceneAnimation extends SceneNode
{
	private static final SkeletonRenderer renderer = new SkeletonRenderer();

	private final Skeleton skeleton;
	private final AnimationState state;
	// the setup pose's bounding box, in skeleton units
	private final Vector2 poseOffset = new Vector2();
	private final Vector2 poseSize = new Vector2();

	/**
	 * @param type the AnimationCache skeleton type
	 * @param animation the animation to loop, e.g. "1 animation normal"
	 */
	public SceneAnimation(int type, String animation)
	{
		SkeletonData data = AnimationCache.getSkeleton(type);

		skeleton = new Skeleton(data);
		// getBounds reads world vertices, so the setup pose and its world transform must be
		// applied first.
		skeleton.setToSetupPose();
		skeleton.updateWorldTransform();
		skeleton.getBounds(poseOffset, poseSize, new FloatArray());

		state = new AnimationState(new AnimationStateData(data));
		playAnimation(animation);

		// natural size until the caller sizes it
		setSize(poseSize.x, poseSize.y);
	}

	/**
	 * Loops the named animation from its start.
	 */
	public void playAnimation(String animation)
	{
		state.setAnimation(0, animation, true);
		// Applying at once gives the skeleton the animation's first pose before any update.
		state.apply(skeleton);
	}

	@Override
	public void setWidthKeepAspect(float widthPercentage)
	{
		setWidth(widthPercentage * getParentWidth());
		// Example: a pose of 200 x 300, a parent width of 400 and widthPercentage 0.5 give width
		// 200 and height 300.
		setHeight(poseSize.y * getWidth() / poseSize.x);
	}

	@Override
	public void setHeightKeepAspect(float heightPercentage)
	{
		setHeight(heightPercentage * getParentHeight());
		setWidth(poseSize.x * getHeight() / poseSize.y);
	}

	@Override
	public void update()
	{
		super.update();

		// deltaScale counts frames of 1/60 s
		state.update(ScreenMetrics.deltaScale / 60f);
		state.apply(skeleton);
	}

	@Override
	protected void draw(SpriteBatch batch)
	{
		if (isOutsideView())
			return;

		// fit the setup pose's box to the node's bounds; the batch is y up
		float scale = getWidth() / poseSize.x;
		// The node's own scale is multiplied in at the root bone, so the pose scales about the
		// root bone's position rather than the node's centre.
		skeleton.getRootBone().setScale(scale * getScaleX(), scale * getScaleY());
		// The y term is the node's lower edge in y-up units: screen 800, absolute y 100 and height
		// 300 give 400. Subtracting the scaled pose offset puts the lower-left corner of the pose
		// box there.
		skeleton.setPosition(getAbsoluteX() - poseOffset.x * scale,
				ScreenMetrics.height - (getAbsoluteY() + getHeight()) - poseOffset.y * scale);
		skeleton.updateWorldTransform();

		// the renderer colours by the skeleton, so carry the tint and alpha set on the batch
		skeleton.getColor().set(batch.getColor());
		renderer.draw(batch, skeleton);
	}
}
