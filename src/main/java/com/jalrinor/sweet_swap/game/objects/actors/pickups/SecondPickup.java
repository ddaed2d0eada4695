package com.jalrinor.sweet_swap.game.objects.actors.pickups;

import com.jalrinor.sweet_swap.texture.GridSprites;
import com.jalrinor.sweet_swap.game.objects.actors.base.BaseActor;

public class SecondPickup extends BaseActor {

	/** Constructor */
	public SecondPickup() {
		setRegionScaled(GridSprites.pickupSprite, 0.5f);
		
		typeCode = 100;

		// Differs from FirstPickup only in flip, type code and texture-index argument.
		setTextureIndex(0.4f, 1);
	}

}
