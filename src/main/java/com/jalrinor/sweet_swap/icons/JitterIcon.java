/*
 * Sprite with two frames, chosen by the constructor argument, at a 0.65 size factor. While
 * finishing it is flung sideways and up, spins and falls under constant gravity. It is marked
 * dirty once it reaches the screen height.
 */
package com.jalrinor.sweet_swap.icons;

import app.game.backdrop.BackdropSprite;
import app.framework.engine.core.ScreenMetrics;
import com.jalrinor.sweet_swap.texture.GridSprites;

public class JitterIcon extends BackdropSprite {
	public JitterIcon(int freeze) {
		setKind(8);
		setTypeId(28);
		this.sizeFactor = 0.65f;
		setRegionAt(1,GridSprites.jitterIcon1);
		setRegionAt(2,GridSprites.jitterIcon2);
		setFrame(freeze);
		removeModifier(1000);
		addModifier(1012);
		addModifier(1014);
	}
	private float jitter;
	private float verticalVelocity;
	@Override
	public void onInit() {
		super.onInit();
		// random sideways speed in either direction, upward launch speed
		jitter = ((float) Math.random() * 0.02f + 0.02f) * getWidth();
		if (Math.random() > 0.5f) {
			jitter = -jitter;
		}
		verticalVelocity = -((float) Math.random() * 0.03f + 0.07f) * getHeight();
	}
	@Override
	public void updateFinishing() {
		// Gravity adds 0.5% of the height per update. A launch speed of -0.07 of the height
		// therefore reverses after 14 updates, and -0.10 reverses after 20.
		verticalVelocity += 0.005f * getHeight();
		shiftRotation(jitter*5);
		translate(jitter,verticalVelocity);
		if (getAbsoluteY() >= ScreenMetrics.height) {
			markDirty();
		}
	}
}
