package app.scene;

import app.framework.engine.core.ScreenMetrics;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A node that updates and draws a ParticleEffect centered on its own bounds, in addition to any
 * region.
 */
public class ParticleNode extends SceneNode
{
	//---------------------------------------------------------------------------
	//	PROPERTIES
	//---------------------------------------------------------------------------

	private ParticleEffect particles;

	//---------------------------------------------------------------------------
	//	CONSTRUCTOR
	//---------------------------------------------------------------------------

	/**
	 * Creates a new ParticleEffect particle node
	 * @param effect ParticleEffect to use
	 * @param scaleMultiplier scale adjustment for the particle effect
	 */
	public ParticleNode(ParticleEffect effect, float scaleMultiplier)
	{
		this.particles = effect;
		// The value passed to scaleEffect is the screen width over 1280, times scaleMultiplier; 640 wide
		// with a multiplier of 2 gives 1.0.
		this.particles.scaleEffect(ScreenMetrics.width / 1280.0f * scaleMultiplier);
		this.particles.start();
	}

	//---------------------------------------------------------------------------
	//	UPDATE AND DRAWING
	//---------------------------------------------------------------------------

	/**
	 * Update the particle node with current delta time
	 */
	@Override
	public void update()
	{
		super.update();

		// deltaScale is multiplied by 1/60, so 2 frames give about 0.0333.
		particles.update(ScreenMetrics.deltaScale * 0.01666666666f);

		// Marks the node dirty whenever isComplete() is true; SceneNode never clears the flag.
		if (particles.isComplete())
			this.markDirty();
	}

	/**
	 * Draw the particle effect with position adjustments
	 * @param batch SpriteBatch to draw with
	 */
	@Override
	public void draw(SpriteBatch batch)
	{
		super.draw(batch);

		// Drawn at the node's center with y flipped; with a screen height of 800 and a center y of
		// 100, the y is 700. This runs even when super.draw returned early.
		particles.setPosition(this.getCenterX(), ScreenMetrics.height - this.getCenterY());
		particles.draw(batch);
	}

}
