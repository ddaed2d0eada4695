/*
 * Sprite that starts transparent and fades in after a delay, but only while its parent is fully
 * opaque. While finishing it accelerates in negative y, spins and grows. It is marked dirty once
 * it has moved wholly past y = 0.
 */
package com.jalrinor.sweet_swap.icons;

import app.game.backdrop.BackdropSprite;
import app.framework.engine.core.ScreenMetrics;
import com.jalrinor.sweet_swap.texture.GridSprites;

public class PendulumIcon extends BackdropSprite {
	private float offsetX, offsetVelocity;
	/**
	 * Counted down by deltaScale before the fade-in may start.
	 */
	private float delay = 120;
	public PendulumIcon() {
		setKind(9);
		setTypeId(11);
		setRegionScaled(GridSprites.pendulumIcon, 0.90f);
		removeModifier(1000);
		addModifier(1004);
		setAlpha(0.0f);
	}
	@Override
	public void onInit() {
		super.onInit();
		offsetVelocity = -getWidth() * 0.01f;
	}
	@Override
	protected void updateFinishing() {
		translate(offsetX,offsetVelocity);
		// Speed changes by 0.1% of the height each update, starting from -1% of the width set in
		// onInit.
		offsetVelocity = offsetVelocity - getHeight() * 0.001f;
		shiftRotation(0.5f);
		setScale(getAverageScale() + 0.001f);
		if (getAbsoluteY() + getHeight() < 0) {
			markDirty();
		}
	}
	@Override
	protected void updateAfterMove() {
		super.updateAfterMove();
		// fade in after the delay, once the parent is fully visible
		if (delay > 0) {
			delay = delay - ScreenMetrics.deltaScale;
		} else {
			if (getParent() != null) {
				if (getParent().getCombinedAlpha() == 1.0f) {
					if (getAlpha() < 1.0f) {
						// At 0.025 per deltaScale, the fade from 0 takes 40 units. Added to the
						// 120-unit delay, full opacity comes after about 160.
						setAlpha(getAlpha() + 0.025f * ScreenMetrics.deltaScale);
					}
				}
			}
		}
	}
}
