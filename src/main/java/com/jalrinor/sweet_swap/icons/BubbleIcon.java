/*
 * Pulsing bubble icon sprite sized to the session tile size, with one default modifier swapped for
 * two others.
 */
package com.jalrinor.sweet_swap.icons;

import app.game.backdrop.BackdropSprite;
import app.game.state.GameSession;
import com.jalrinor.sweet_swap.texture.GridSprites;

public class BubbleIcon extends BackdropSprite{
	public BubbleIcon() {
		setKind(3);
		setRegion(GridSprites.bubbleIcon);
		fitToScreen(GameSession.getInstance().tileSize);
		setTypeId(40);
		removeModifier(1000);
		addModifier(1010);
		addModifier(1012);
	    setPulsing(true);
	} 
}
