/*
 * Sets up the level 12 tutorial, which adds two text-only hint steps in the order they are shown.
 */
package com.jalrinor.sweet_swap.level.stage.fruit;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.tiles.TileSpec;

public class BerryLevel extends LevelBase
{
	public BerryLevel()
	{
		// Passing 12 marks this tutorial as seen at construction.
		super(12);
	}

	@Override
	protected void saveStats()
	{
		TileSpec spec = new TileSpec();
		spec.setLabel(Assets.BERRY_HINT_1[Assets.languageIndex], 0.55f);
		sprites.addSpec(spec);
		TileSpec spec2 = new TileSpec();
		spec2.setLabel(Assets.BERRY_HINT_2[Assets.languageIndex], 0.55f);
		sprites.addSpec(spec2);
	}
}
