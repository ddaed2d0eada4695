/*
 * Sets up the level 16 tutorial, which adds two text-only hint steps in order.
 */
package com.jalrinor.sweet_swap.level.stage.fruit;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.tiles.TileSpec;

public class GrapeLevel extends LevelBase
{
	public GrapeLevel()
	{
		// Passing 16 marks this tutorial as seen at construction.
		super(16);
	}

	@Override
	protected void saveStats()
	{
		TileSpec spec = new TileSpec();
		spec.setLabel(Assets.GRAPE_HINT_1[Assets.languageIndex], 0.45f);
		sprites.addSpec(spec);
		TileSpec spec2 = new TileSpec();
		spec2.setLabel(Assets.GRAPE_HINT_2[Assets.languageIndex], 0.45f);
		sprites.addSpec(spec2);
	}
}
