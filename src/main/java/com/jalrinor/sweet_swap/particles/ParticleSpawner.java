package com.jalrinor.sweet_swap.particles;

import app.scene.SceneNode;
import app.framework.engine.core.ScreenMetrics;
import com.jalrinor.sweet_swap.action.PulseAction;
import com.jalrinor.sweet_swap.action.ShrinkAction;
import com.jalrinor.sweet_swap.asset.Sounds;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;

import java.util.ArrayList;

/**
 * Banner that scales in, holds until the timer runs out, scales out and is then marked dirty,
 * drifting upward throughout.
 */
public class ParticleSpawner extends SceneNode {
	private float drift;
	/**
	 * Counts down by deltaScale only during phase 1.
	 */
	private float timer = 80;
	private int phase;
	private ArrayList<Particle> particles = new ArrayList<Particle>();
	public ParticleSpawner() {
		setRegion(InterfaceSprites.bonusBanner);
		setWidthKeepAspect(0.80f);
		setCenterPercent(0.5f, 0.5f);
		phase = 0;
		// Drift is 0.1% of screen width per deltaScale, e.g. 1.08 on a 1080 wide screen.
		drift = ScreenMetrics.width * 0.001f;
		addParticles();
		Sounds.playSound(Sounds.bonusTimeSound);
		addChild(new PulseAction(this));
	}
	@Override
	public void update() {
		super.update();
		// 0: scaling in, 1: holding until the timer runs out, 2: scaling out
		switch (phase) {
		case 0:
			// Phase 1 starts only when the average scale equals exactly 1.0.
			if (getAverageScale() == 1.0f) {
				phase = 1;
		    }
			break;
		case 1:
			timer = timer - ScreenMetrics.deltaScale;
			if (timer <= 0) {
					phase = 2;
					addChild(new ShrinkAction(this));
			}
			break;
		case 2:
			if (getAverageScale() <= 0.0f) {
				markDirty();
			}
			break;
		}
		for(int i = 0; i < particles.size();i++) {
			if (particles.get(i).isDirty()) {
			    particles.remove(i);
			    // Step back so the element shifted into slot i is still checked.
			    i--;
			}
		}
		translateY(-drift * ScreenMetrics.deltaScale);
	}
	private void addParticles() {
		// Sparkles scattered over the banner; each drifts off and fades (see Particle).
		for (int i = 0; i < 20; i++) {
			Particle particle = new Particle();
			addChild(particle);
			particle.setWidthKeepAspect(0.05f);
			particle.setCenterPercent((float) Math.random(), (float) Math.random());
			particles.add(particle);
		}
	}
}
