/*
 * Pickup sprite drawn at half scale and flipped vertically, with type code 101 and texture index
 * 0.4, 0.
 */
package com.jalrinor.sweet_swap.game.objects.actors.pickups;

import com.jalrinor.sweet_swap.texture.GridSprites;
import com.jalrinor.sweet_swap.game.objects.actors.base.BaseActor;

public class FirstPickup extends BaseActor {

	/** Constructor */
	public FirstPickup() {
		setRegionScaled(GridSprites.pickupSprite, 0.5f);
		// A negative Y scale flips the sprite vertically.
		setScaleY(-1);
		
		typeCode = 101;

		setTextureIndex(0.4f, 0);
	}

}
