/*
 * Tile-sized pulsing sprite with several modifiers that fades in by 0.05 per update until opaque,
 * taking 20 updates from 0.
 */
package com.jalrinor.sweet_swap.icons;

import app.game.backdrop.BackdropSprite;
import app.game.state.GameSession;
import com.jalrinor.sweet_swap.texture.GridSprites;

public class GrowingIcon extends BackdropSprite {
	private boolean finished = false;
	public GrowingIcon() {
		setKind(13);
		setTypeId(21);
		setRegion(GridSprites.growingIcon);
		setSize(GameSession.getInstance().tileSize, GameSession.getInstance().tileSize);
		setPulsing(true);
		addModifier(1015);
		removeModifier(1000);
		addModifier(1010);
		addModifier(1011);
		addModifier(1008);
		addModifier(1005);
	}
	@Override
	public void update() {
		super.update();
		if (!finished) {
			if (getAlpha() < 1.0f){
				setAlpha(getAlpha()+0.05f);
			}
			if (getAlpha() >= 1.0f) {
				finished = true;
			}
		}
	}
	@Override
	public void reset() {
		// Sets alpha back to 0. Update raises it again only while the finished flag is still
		// false.
		setAlpha(0.0f);
	}
}
