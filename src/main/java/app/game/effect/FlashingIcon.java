/*
 * A game sprite at render order 1 that blinks between flashIcon and flashIconAlt.
 */
package app.game.effect;

import app.game.actor.GameSprite;
import app.framework.engine.core.ScreenMetrics;
import com.jalrinor.sweet_swap.texture.GridSprites;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class FlashingIcon extends GameSprite
{
	/**
	 * Counts down by deltaScale on each update, so at deltaScale 1 the image swaps every 30
	 * updates.
	 */
	private float timer = 30;

	public FlashingIcon()
	{
		setRenderOrder(1);
		setRegionScaled(GridSprites.flashIcon, 0.75f);
		setTextureIndex(0.4f, 0);
		removeModifier(1000);
		addModifier(1016);
		addModifier(1006);
		removeModifier(1001);
	}

	@Override
	public void update()
	{
		super.update();

		timer -= ScreenMetrics.deltaScale;

		if(timer <= 0)
		{
			TextureRegion t = getRegion();
			setRegion(t == GridSprites.flashIcon
					? GridSprites.flashIconAlt : GridSprites.flashIcon);
			// Resetting to 30 instead of adding drops any overshoot below zero.
			timer = 30;
		}
	}
}
