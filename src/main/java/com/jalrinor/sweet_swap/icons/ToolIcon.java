/*
 * Pulsing sprite with four tool images in slots 1 to 4. The constructor argument picks which frame
 * is shown.
 */
package com.jalrinor.sweet_swap.icons;

import app.game.backdrop.BackdropSprite;
import com.jalrinor.sweet_swap.texture.GridSprites;

public class ToolIcon extends BackdropSprite {
	public ToolIcon(int tool) {
		setKind(10);
		setRegionAt(1,GridSprites.toolIcon1);
		setRegionAt(2,GridSprites.toolIcon2);
		setRegionAt(3,GridSprites.toolIcon3);
		setRegionAt(4,GridSprites.toolIcon4);
		setFrame(tool);
		setTypeId(42);
		removeModifier(1000);
		addModifier(1010);
		addModifier(1011);
		addModifier(1008);
		setPulsing(true);
	}
}
