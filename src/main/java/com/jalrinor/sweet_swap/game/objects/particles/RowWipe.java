/*
 * A flash effect across one grid row. The constructor sizes it to the full grid width and one tile
 * high, adds three edge flashes and plays a sound. update raises alpha to 1, holds it, then fades
 * it to 0 and marks the effect dirty. isBusy stays true until that happens.
 */
package com.jalrinor.sweet_swap.game.objects.particles;

import app.framework.engine.core.ScreenMetrics;
import app.game.state.GameSession;
import scene.action.EmptyAction;
import com.jalrinor.sweet_swap.asset.Sounds;
import com.jalrinor.sweet_swap.particles.EdgeFlash;

/**
 * 
 * A row wipe effect: fades in over a row, holds, then fades out.
 *
 */
public class RowWipe extends EmptyAction {

	/**
	 * Alpha gained per scaled update while fading in, so full alpha is reached after 10 updates.
	 */
	private float startSpeed = 0.1f;
	private float fallSpeed = -0.08f;
	private float speed = startSpeed;
	/**
	 * Time spent at full alpha, counted down in deltaScale units.
	 */
	private float holdTime = 10;

	
	/**
	 * Constructor
	 */
	public RowWipe(int id, int iRow) {

		setSize(GameSession.getInstance().tileSize*GameSession.getInstance().gridColumns, 
				GameSession.getInstance().tileSize);
		// X starts viewColumn tiles in, so the wipe covers only the grid columns.
		setPosition(GameSession.getInstance().viewColumn*GameSession.getInstance().tileSize,
				iRow*GameSession.getInstance().tileSize);
		
		// Add edge flashes
        EdgeFlash iFlash;

        for (int i=0;i<3;i++) {
        	iFlash = new EdgeFlash(true);
        	
        	addChild(iFlash);
        	
        	// The flashes are centred at 35, 45 and 55 percent of the height.
        	iFlash.setCenterYPercent(0.35f+(i*0.1f));
        }
        
        setAlpha(0.0f);

        Sounds.playSound(Sounds.lightningExplosionSound);
	}

	
	/** Busy until removed */
	@Override
	public boolean isBusy() {
		return !isDirty();
	}
	
	
	/** Logic update */
	@Override
	public void update() {
		super.update();
		
		setAlpha(getAlpha()+(speed*ScreenMetrics.deltaScale));
		
		if ((speed > 0) && (getAlpha() >= 1.0f)) {
			setAlpha(1.0f);
			// The hold counts down only at full alpha; once it runs out, speed switches to
			// fallSpeed and the fade-out takes about 13 updates.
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
