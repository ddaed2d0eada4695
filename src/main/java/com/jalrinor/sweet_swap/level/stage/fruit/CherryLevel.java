/*
 * Sets up the level 13 tutorial with a single hint step. onTurnStart is overridden empty, so
 * GameScreen's version is not run.
 */
package com.jalrinor.sweet_swap.level.stage.fruit;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.tiles.TileSpec;

public class CherryLevel extends LevelBase
{
	public CherryLevel()
	{
		super(13);
	}

	@Override
	protected void saveStats()
	{
		TileSpec spec = new TileSpec();
		// Only one language string is used, so the sequence has a single step.
		spec.setLabel(Assets.CHERRY_HINT[Assets.languageIndex], 0.45f);
		sprites.addSpec(spec);
	}

	@Override
	protected void onTurnStart()
	{
	}
}
