/*
 * Tile-sized sprite that starts invisible and fades in over its updates. It tints itself a fixed
 * colour on any update while its state is 1.
 */
package com.jalrinor.sweet_swap.icons;

import app.game.backdrop.BackdropSprite;
import app.game.state.GameSession;
import com.jalrinor.sweet_swap.texture.GridSprites;

public class FadingIcon extends BackdropSprite {
	private boolean finished = false;
	public FadingIcon() {
		setKind(12);
		setTypeId(10);
		setRegion(GridSprites.fadingIcon);
		setSize(GameSession.getInstance().tileSize, GameSession.getInstance().tileSize);
		removeModifier(1000);
		addModifier(1018);
		setAlpha(0.0f);
	}
	@Override
	public void update() {
		super.update();
		if (!finished) {
			if (getAlpha() < 1.0f){
				// Adds 0.05 per update, so full opacity takes 20 updates from 0. The flag then
				// stops any further alpha changes.
				setAlpha(getAlpha()+0.05f);
			}
			if (getAlpha() >= 1.0f) {
				finished = true;
			}
		}
		if (getState() == 1) {
			setColor(-6710785);
		}
	}
}
