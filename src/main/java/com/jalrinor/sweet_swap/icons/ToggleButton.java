/*
 * Tappable switch sprite that flips between on and off images and adds a time-driven shader effect
 * only while on. Its selection always matches its state. After a cancel it ignores taps.
 */
package com.jalrinor.sweet_swap.icons;

import app.game.backdrop.BackdropSprite;
import com.jalrinor.sweet_swap.shader.TimeEffect;
import com.jalrinor.sweet_swap.texture.GridSprites;

public class ToggleButton extends BackdropSprite {
	private boolean on = false;
	private boolean enabled = true;
	public ToggleButton() {
		setKind(6);
		setTypeId(25);
		deselect();
		refreshSprite();
		removeModifier(1001);
		addModifier(1011);
	}
	private void refreshSprite() {
		setRegion(on?
				GridSprites.toggleOn:GridSprites.toggleOff);
		setEffect(
				on?
				     new TimeEffect(0.03f):null);
		fitToScreen(getTileScale());
	}
	
	@Override
	public void onCancel() {
		// Nothing here sets enabled back to true, so every later tap returns early.
		enabled = false;
	}
	
	@Override
	public void onTap() {
		if (!enabled) {
			return;
		}
		on = !on;
		// Selection always follows the toggle state.
		if (on) select(); else deselect();
	    refreshSprite();
	}
}
