package com.jalrinor.sweet_swap.game.objects.particles;

import app.framework.engine.core.ScreenMetrics;
import app.game.state.GameSession;
import scene.action.EmptyAction;
import com.jalrinor.sweet_swap.asset.Sounds;
import com.jalrinor.sweet_swap.particles.EdgeFlash;

/**
 * 
 * A column wipe effect: fades in over a column, holds, then fades out.
 *
 */
public class ColumnWipe extends EmptyAction {

	private float startSpeed = 0.1f;
	private float fallSpeed = -0.08f;
	private float holdTime = 10;
	/**
	 * Must stay declared after startSpeed, since field initialisers run in textual order.
	 */
	private float speed = startSpeed;

	
	/**
	 * Constructor
	 */
	public ColumnWipe(int iColumn, int id) {

		setSize(GameSession.getInstance().tileSize, 
				GameSession.getInstance().tileSize*GameSession.getInstance().gridRows);
		// Y starts viewRow (the grid offset) rows down, so the wipe covers the grid rows only.
		setPosition(iColumn*GameSession.getInstance().tileSize,
				GameSession.getInstance().viewRow*GameSession.getInstance().tileSize);
		
		// Add edge flashes
        EdgeFlash iFlash;

        for (int i=0;i<3;i++) {
        	iFlash = new EdgeFlash(false);
        	
        	addChild(iFlash);
        	
        	// Three flashes at 35, 45 and 55 percent of the width.
        	iFlash.setCenterXPercent(0.35f+(i*0.1f));
        }
        
        setAlpha(0.0f);

        Sounds.playSound(Sounds.lightningExplosionSound);
	}

	
	/** Busy until removed */
	@Override
	public boolean isBusy() {
		// Stays busy until the fade-out marks it dirty.
		return !isDirty();
	}
	
	
	/** Logic update */
	@Override
	public void update() {
		super.update();
		
		// Fades in at 0.1 per frame unit (about 10 to full), holds 10 units, then fades out at
		// 0.08 (about 12.5).
		setAlpha(getAlpha()+(speed*ScreenMetrics.deltaScale));
		
		if ((speed > 0) && (getAlpha() >= 1.0f)) {
			setAlpha(1.0f);
			if (holdTime > 0)
				holdTime -= ScreenMetrics.deltaScale;
			else
				speed = fallSpeed;
		}
		
		if ((speed < 0) && (getAlpha() <= 0.0f))
			// All faded away
			markDirty();
	}
	
	
}
