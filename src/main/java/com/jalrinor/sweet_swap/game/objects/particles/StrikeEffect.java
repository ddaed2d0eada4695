/*
 * A three-by-three-tile animated strike centred on one cell, with a sound played on creation. It
 * stays busy until its lifetime of 120 scaled updates runs out or its animation finishes, and it
 * marks itself dirty when the lifetime reaches zero.
 */
package com.jalrinor.sweet_swap.game.objects.particles;

import app.framework.engine.core.ScreenMetrics;
import app.engine.base.scene.AnimatedNode;
import app.game.state.GameSession;
import scene.action.EmptyAction;
import com.jalrinor.sweet_swap.asset.EffectFrames;
import com.jalrinor.sweet_swap.asset.Sounds;

/**
 * 
 * An animated strike centred on a single cell.
 *
 */
public class StrikeEffect extends EmptyAction {

	private AnimatedNode animation;
	private float lifetime = 120.0f;

	
	/** Constructor */
	public StrikeEffect(int iColumn, int iRow) {
		// Default animation speed is 4.
		init(iColumn, iRow, 4.0f);
	}

	
	private void init(int iColumn, int iRow, float fSpeed) {
		setSize(GameSession.getInstance().tileSize*3, GameSession.getInstance().tileSize*3);
		// Centres on the middle of the cell: column 2 with tile size 50 gives x 125, so the
		// 150-wide box spans one tile on each side.
		setCenter(GameSession.getInstance().tileSize*(iColumn+0.5f),
				GameSession.getInstance().tileSize*(iRow+0.5f));
		
		Sounds.playSound(Sounds.bombExplosionSound);
		
		animation = new AnimatedNode(EffectFrames.getStrikeFrames(), fSpeed);
		addChild(animation);
	}

	
	/** Busy while time is left and the animation is still playing */
	@Override
	public boolean isBusy() {
		// Busy ends at whichever comes first, the lifetime going below zero or the animation node
		// becoming dirty.
		return !(lifetime < 0.0f) && !animation.isDirty();
	}

	
	/** Logic update */
	@Override
	public void update() {
		super.update();
		
		lifetime -= ScreenMetrics.deltaScale;
		if (lifetime <= 0.0f)
			markDirty();
	}

	
	/** Constructor */
	public StrikeEffect(int iColumn, int iRow, float fSpeed) {
		init(iColumn, iRow, fSpeed);
	}
	
}
