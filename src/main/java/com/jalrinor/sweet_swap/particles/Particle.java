/*
 * Small sprite with a random constant velocity. Each update it moves, spins by its x speed and
 * fades once its life counter is used up. It is marked dirty when alpha reaches exactly 0.
 */
package com.jalrinor.sweet_swap.particles;

import app.scene.SceneNode;
import app.framework.engine.core.ScreenMetrics;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;

public class Particle extends SceneNode {
	private float velocityX;
	private float velocityY;
	private float life;
	public Particle() {
		setRegion(InterfaceSprites.particle);
		// Each axis gets a speed within ±0.5% of the screen width per update, for example up to
		// ±5.4 on a 1080-wide screen.
		velocityX = (float) (0.01f * (-0.5f + Math.random()) * ScreenMetrics.width);
		velocityY = (float) (0.01f * (-0.5f + Math.random()) * ScreenMetrics.width);
	}
	@Override
	public void update() {
		super.update();
		// Alpha starts falling only once life has run out, losing 0.025 per deltaScale: 40 units
		// to fade from 1.
		if (life > 0) {
			life = life - ScreenMetrics.deltaScale;
		} else {
			setAlpha(getAlpha() - 0.025f * ScreenMetrics.deltaScale);
		}
		if (getAlpha() == 0.0f) {
			markDirty();
		}
		translate(velocityX, velocityY);
		shiftRotation(velocityX);
	}
}
