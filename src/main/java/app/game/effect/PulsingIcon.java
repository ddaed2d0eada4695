/*
 * A game sprite at render order 2, centered at a percentage position and linked to a follow-on
 * sprite, that blinks between pulseIcon and pulseIconAlt.
 */
package app.game.effect;

import app.game.actor.GameSprite;
import app.framework.engine.core.ScreenMetrics;
import com.jalrinor.sweet_swap.texture.GridSprites;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class PulsingIcon extends GameSprite
{
	private float timer = 30;

	public PulsingIcon(GameSprite sprite, int x, int y)
	{
		setRenderOrder(2);
		setCenterPercent(x, y);
		setRegionScaled(GridSprites.pulseIcon, 0.75f);
		setTextureIndex(0.4f, 1);
		// Stores the sprite passed in as this icon's nextSprite.
		this.nextSprite = sprite;
		removeModifier(1000);
		removeModifier(1001);
		addModifier(1017);
		addModifier(1005);
	}

	@Override
	public void update()
	{
		super.update();

		// Counts down by deltaScale on each update, so at deltaScale 1 the image swaps every 30
		// updates. Any overshoot below zero is discarded when the timer is reset.
		timer -= ScreenMetrics.deltaScale;

		if(timer <= 0)
		{
			TextureRegion t = getRegion();
			setRegion(t == GridSprites.pulseIcon
					? GridSprites.pulseIconAlt : GridSprites.pulseIcon);
			timer = 30;
		}
	}
}
