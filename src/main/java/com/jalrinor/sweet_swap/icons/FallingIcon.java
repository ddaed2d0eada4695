/*
 * Tile-sized sprite with a smaller overlay child. While finishing, each update grows it a little,
 * moves it by 1% of its height, lowers alpha by 0.01 and turns it. It is marked dirty once its
 * combined alpha reaches 0, which takes about 100 updates from full opacity.
 */
package com.jalrinor.sweet_swap.icons;

import app.game.backdrop.BackdropSprite;
import app.game.state.GameSession;
import com.jalrinor.sweet_swap.texture.GridSprites;

public class FallingIcon extends BackdropSprite {
	public FallingIcon() {
		setKind(4);
		setRegion(GridSprites.fallingIcon);
		fitToScreen(GameSession.getInstance().tileSize);
		setTypeId(22);
		addChildNode(GridSprites.fallingIconOverlay,0.4f,0.5f,0.75f);
		addModifier(1003);
		addModifier(1013);
		addModifier(1002);
		addModifier(1009);
	}
	@Override
	protected void updateFinishing() {
		setScale(getAverageScale()+0.0025f);
		translate(0,-getHeight() * 0.01f);
		setAlpha(getAlpha() - 0.01f);
		shiftRotation(-1);
		if (getCombinedAlpha() == 0.0f) {
			markDirty();
		}
	}
}
