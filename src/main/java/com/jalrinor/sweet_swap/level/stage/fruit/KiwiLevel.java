/*
 * Sets up the level 15 tutorial with one text hint. onTurnStart is overridden empty, so
 * GameScreen's version is not run.
 */
package com.jalrinor.sweet_swap.level.stage.fruit;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.tiles.TileSpec;

public class KiwiLevel extends LevelBase
{
	public KiwiLevel()
	{
		// Passing 15 marks this tutorial as seen at construction.
		super(15);
	}

	@Override
	protected void saveStats()
	{
		TileSpec spec = new TileSpec();
		spec.setLabel(Assets.KIWI_HINT[Assets.languageIndex], 0.5f);
		sprites.addSpec(spec);
	}

	@Override
	protected void onTurnStart()
	{
	}
}
