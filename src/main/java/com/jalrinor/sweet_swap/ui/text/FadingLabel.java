/*
 * Shows a centered, screen-wide wrapped label that waits out its lifetime, then fades and calls
 * markDirty once alpha reaches zero, drifting along y by a fraction of the screen height on every
 * update.
 */
package com.jalrinor.sweet_swap.ui.text;

import app.framework.engine.core.ScreenMetrics;
import com.jalrinor.sweet_swap.asset.Fonts;

public class FadingLabel extends WrappedLabel {
	private float lifetime = 10;

	public FadingLabel(String text, float x, float y, float lifetime) {
		super(Fonts.largeFont, text, ScreenMetrics.width);
		this.setCenterPercent(x, y);
		this.lifetime = lifetime;
	}

	@Override
	public void update() {
		super.update();
		lifetime -= ScreenMetrics.deltaScale;
		if (lifetime <= 0) {
			// Loses 0.01 alpha per deltaScale unit, so going from full opacity to zero takes 100
			// units.
			setAlpha(getAlpha() - ScreenMetrics.deltaScale * 0.01f);
		}
		if (getAlpha() == 0) {
			markDirty();
		}
		translate(0, -ScreenMetrics.height * 0.0005f * ScreenMetrics.deltaScale);
	}
}
