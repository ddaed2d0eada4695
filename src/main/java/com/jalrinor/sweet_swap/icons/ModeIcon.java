/*
 * Pulsing sprite with five mode images in slots 1 to 5, with the constructor argument selecting
 * one.
 */
package com.jalrinor.sweet_swap.icons;

import app.game.backdrop.BackdropSprite;
import app.game.state.GameSession;
import com.jalrinor.sweet_swap.texture.GridSprites;

public class ModeIcon extends BackdropSprite {
	public ModeIcon(int mode) {
		setKind(2);
		setTypeId(29);
		removeModifier(1000);
		addModifier(1012);
		setRegionAt(1,GridSprites.modeIcon1);
		setRegionAt(2,GridSprites.modeIcon2);
		setRegionAt(3,GridSprites.modeIcon3);
		setRegionAt(4,GridSprites.modeIcon4);
		setRegionAt(5,GridSprites.modeIcon5);
		setFrame(mode);
		setAlpha(1.0f);
		setPulsing(true);
	}
	/**
	 * Replaces slot 1 with the board's image for the given type and records the state. It then
	 * shows slot 1 at 0.75 alpha and returns this for chaining.
	 */
	public ModeIcon setState(int state) {
		setRegionAt(1,GameSession.getInstance().view.getTypeRegion(state));
	    this.state = state;
	    setFrame(1);
	    setAlpha(0.75f);
	    return this;
	}
}
