/*
 * Pulsing sprite with three choice images stored in frame slots 1 to 3. The state argument picks
 * which frame is shown, after all three regions are registered.
 */
package com.jalrinor.sweet_swap.icons;

import app.game.backdrop.BackdropSprite;
import com.jalrinor.sweet_swap.texture.GridSprites;

public class ChoiceIcon extends BackdropSprite {
	public ChoiceIcon(int state) {
		setKind(7);
		setTypeId(24);
		setRegionAt(1,GridSprites.choiceIcon1);
		setRegionAt(2,GridSprites.choiceIcon2);
		setRegionAt(3,GridSprites.choiceIcon3);
		setFrame(state);
		addModifier(1011);
		addModifier(1013);
		addModifier(1003);
		addModifier(1002);
		setPulsing(true);
	}
}
