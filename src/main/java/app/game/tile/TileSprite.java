/*
 * Represents one grid tile whose icon and square size come from the shared GameSession, so the
 * session's view and tileSize must be set before any tile is built. setState saves the prior
 * state, flags the tile as transitioned, marks it inactive on state 4 and passes the new state to
 * the view. Each update runs the base sprite update, then the rotation sway and the landing
 * squash, which drawRegion applies. While finishing, the tile grows briefly, then shrinks and
 * fades until it is marked dirty.
 */
package app.game.tile;

import app.game.actor.GameSprite;
import app.game.state.GameSession;
import app.framework.engine.core.ScreenMetrics;
import com.jalrinor.sweet_swap.scene.LevelScreen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class TileSprite extends GameSprite
{
	/**
	 * Becomes true on the first setState call.
	 */
	private boolean transitioned = false;
	private int type, state = 0;
	private boolean active = true;

	private int previousState = 0;
	private float swaySpeed = 0.75f;
	private boolean moving = false;

	public TileSprite(int type)
	{
		setKind(1);
		setRenderOrder(20);
		addModifier(1003);
		addModifier(1013);
		setType(type);
	}

	private void randomizeVelocity()
	{
		// While paused the velocity keeps its previous values.
		if(LevelScreen.paused)
			return;

		// With a width of 64, velocityX falls in [-3.2, 3.2) and velocityY in (-5.12, -1.92].
		velocityX = getWidth() * (((float) Math.random() * 0.1f) - 0.05f);
		velocityY = -((float) ((Math.random() * 0.05f) + 0.03f)) * getWidth();
	}

	private void updateRegion()
	{
		// Called from the constructor through setType, so a null session view fails here.
		setRegion(GameSession.getInstance().view.getIconRegion(type));
	}

	private void swing()
	{
		// While expanding, the rotation sways 0.75 per update and reverses past ±20. The sign checks
		// stop it from flipping again on the next update while it is still beyond the limit.
		if(pulsing)
		{
			setRotation(getRotation() + swaySpeed);

			if(getRotation() > 20 && swaySpeed > 0)
				swaySpeed = -0.75f;

			if(getRotation() < -20 && swaySpeed < 0)
				swaySpeed = 0.75f;
		}

		if(!pulsing && getRotation() != 0)
		{
			setRotation(getRotation() * 0.9f);

			if(Math.abs(getRotation()) < 1)
				setRotation(0);
		}
	}

	/**
	 * A shader phase that rises 0.015 per delta unit and wraps to 0 on reaching 1, which takes 67
	 * updates at deltaScale 1.
	 */
	private float time = 0.0f;

	@Override
	protected void afterShaderSetup()
	{
		time += ScreenMetrics.deltaScale * 0.015f;

		if(time >= 1)
			time = 0;

		setUniform("u_dt", time);
	}

	private float scale = 1;
	private float scaleSpeed = 0;

	@Override
	public void update()
	{
		super.update();
		swing();
		updateScale();
	}

	@Override
	protected void onArrive(boolean reset)
	{
		super.onArrive(reset);

		// A vertical arrival starts a squash with a speed between -0.02 and -0.01 per delta unit.
		if(reset)
			scaleSpeed = (float) Math.random() * -0.01f + -0.01f;
	}

	private void updateScale()
	{
		if(scaleSpeed != 0)
		{
			// At a speed of -0.015 and deltaScale 1, the scale goes 1, 0.985, 0.97, 0.955, then is
			// clamped to 0.95 and reversed; it climbs 0.965, 0.98, 0.995, is clamped to 1 and
			// stops.
			scale += scaleSpeed * ScreenMetrics.deltaScale;

			if(scale < 0.95f && scaleSpeed < 0)
			{
				scaleSpeed = -scaleSpeed;
				scale = 0.95f;
			}

			if(scale > 1 && scaleSpeed > 0)
			{
				scale = 1;
				scaleSpeed = 0;
			}
		}
	}

	public void clearFinished()
	{
		finished = false;
	}

	@Override
	protected void drawRegion(SpriteBatch spriteBatch)
	{
		// Scaling about the center lowers the bottom edge by dy, and this offset cancels that, so
		// the squash keeps the bottom edge in place when scaleY is 1.
		float dy = (1 - scale) * getHeight() / 2;

		spriteBatch.draw(getRegion(), getAbsoluteX(),
				ScreenMetrics.height - (getAbsoluteY() + getHeight() + dy),
				getWidth() * 0.5f,
				getHeight() * 0.5f,
				getWidth(),
				getHeight(),
				getScaleX(),
				getScaleY() * scale,
				-getRotation());
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	@Override
	public void onInit()
	{
		randomizeVelocity();

		// While moving is true, updatePulse returns early.
		moving = true;
	}

	private float fadeScale = 1;
	private float alphaStep = 0.05f;
	private float alphaAccel = -0.01f;

	@Override
	protected void updateFinishing()
	{
		if(LevelScreen.paused)
		{
			// While paused, finishing does not advance; the sprite is only marked dirty.
			markDirty();
			return;
		}

		// The scale uses the value from before this step. At deltaScale 1 it goes 1, 1.05, 1.09,
		// 1.12, 1.14, 1.15, 1.15, 1.14, and then keeps shrinking as the step turns more negative.
		setScale(fadeScale);

		fadeScale += alphaStep;
		alphaStep += alphaAccel * ScreenMetrics.deltaScale;

		if(fadeScale <= 0)
		{
			fadeScale = 0;
			markDirty();
		}

		// Alpha drops 0.025 per delta unit, and the sprite is marked dirty when alpha is exactly
		// 0.
		setAlpha(getAlpha() - 0.025f * ScreenMetrics.deltaScale);

		if(getAlpha() == 0)
			markDirty();
	}

	@Override
	protected void updatePulse()
	{
		// The zoom is frozen while moving. Expanding grows the scale toward 1.1, and otherwise it
		// eases back to restScale without going below it.
		if(moving)
			return;

		// There is no clamp, so growth can end slightly above 1.1.
		if(pulsing && getScaleX() < 1.1f)
			setScale(getScaleX() + 0.01f * ScreenMetrics.deltaScale);

		if(!pulsing && getScaleX() > restScale)
		{
			setScale(getScaleX() - 0.01f * ScreenMetrics.deltaScale);

			if(getScaleX() < restScale)
				setScale(restScale);
		}
	}

	public boolean isActive()
	{
		return active;
	}

	public int getState()
	{
		return state;
	}

	public int getPreviousState()
	{
		return previousState;
	}

	public int getType()
	{
		return type;
	}

	public void setState(int state)
	{
		// The old state is captured before it is overwritten.
		this.previousState = this.state;
		transitioned = true;
		this.state = state;

		// Nothing in this class sets active back to true.
		if(this.state == 4)
			active = false;

		// The view is told only after the fields are updated.
		GameSession.getInstance().view.attachSprite(this, state);
	}

	public boolean isTransitioned()
	{
		return transitioned;
	}

	public void setPreviousState(int previousState)
	{
		this.previousState = previousState;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setType(int type)
	{
		this.type = type;
		updateRegion();
		// The sprite is a square of the session tileSize, and a tileSize of 0 gives it zero size.
		setSize(GameSession.getInstance().tileSize, GameSession.getInstance().tileSize);
		setScale(1);
	}

	public boolean isFinished()
	{
		return finished;
	}

	public void select()
	{
		setSelected(true);
	}

	public void finish()
	{
		finished = true;
	}
}
