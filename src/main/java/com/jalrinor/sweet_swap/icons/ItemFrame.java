/*
 * Pulsing sprite holding five frame images in slots 1 to 5. The constructor argument selects which
 * of them is shown.
 */
package com.jalrinor.sweet_swap.icons;

import app.game.backdrop.BackdropSprite;
import com.jalrinor.sweet_swap.texture.GridSprites;

public class ItemFrame extends BackdropSprite {
	public ItemFrame(int frame) {
		setKind(5);
		setTypeId(41);
		addModifier(1010);
		addModifier(1011);
		setRegionAt(1,GridSprites.itemFrame1);
		setRegionAt(2,GridSprites.itemFrame2);
		setRegionAt(3,GridSprites.itemFrame3);
		setRegionAt(4,GridSprites.itemFrame4);
		setRegionAt(5,GridSprites.itemFrame5);
		setFrame(frame);
		setPulsing(true);
	}
}
