package com.jalrinor.sweet_swap.ui.text;

import app.framework.engine.core.CollisionUtil;
import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class TimerLabel extends TextLabel {
	private boolean pauseShown = false;
	private long lastSeconds = -1;
	private long lastMillis = -1;

	public TimerLabel(BitmapFont font) {
		super(font);
	}

	private void updateInfinite() {
		// The infinite countdown replaces the pause text, so it is set again once infinite mode ends.
		pauseShown = false;
		// Compares whole seconds, so the text changes at most once a second.
		final long currentSeconds = GameProgress.getInstance().getInfiniteRemaining() / 1000;
		if (currentSeconds == lastSeconds)
			return;
		lastSeconds = currentSeconds;
		setText(CollisionUtil.formatTime((int) lastSeconds));
	}

	private void updateMillis() {
		if (GameProgress.getInstance().isEnergyFull()) {
			// The pause text is set once on entering the full state. Leaving that state, or infinite
			// mode, clears the flag, so it is shown again next time.
			if (!pauseShown) {
				setText(Assets.energyFullLabels[Assets.languageIndex].toUpperCase());
				pauseShown = true;
			}
		} else {
			pauseShown = false;
			final long currentMillis = GameProgress.getInstance().getEnergyRestRemaining();
			// Raw milliseconds are compared, so the text is re-set on every change even when the
			// shown seconds stay the same.
			if (currentMillis == lastMillis)
				return;
			lastMillis = currentMillis;
			setText(CollisionUtil.formatTime((int) (lastMillis / 1000)));
		}
	}

	@Override
	public void update() {
		super.update();
		if (GameProgress.getInstance().isInfinite()) {
			updateInfinite();
		} else {
			updateMillis();
		}
	}
}
