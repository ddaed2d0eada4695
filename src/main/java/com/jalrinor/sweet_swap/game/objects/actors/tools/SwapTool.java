/*
 * Frozen backdrop sprite using the swap-tool grid texture at full scale, with set type and subtype
 * ids and modifier 1010 added and 1001 removed.
 */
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
		addModifier(1010);
		
		setRegionScaled(GridSprites.swapToolSprite, 1.0f);
		
		setFrozen(true);
		removeModifier(1001);
	}

}
