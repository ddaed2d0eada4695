package com.jalrinor.sweet_swap.game.objects.actors.tools;

import app.game.backdrop.BackdropSprite;
import com.jalrinor.sweet_swap.texture.GridSprites;

public class SwapTool extends BackdropSprite {

	/**
	 * Constructor
	 */
	public SwapTool() {
		setTypeId(5);
		setSubtypeId(12);
		addFlag(1010);
		
		setSprite(GridSprites.swapToolSprite, 1.0f);
		
		// Held in place: locked and not movable.
		setLocked(true);
		setMovable(false);
	}

}
