/*
 * Sets up the level 18 tutorial, which adds two text-only hint steps in order.
 */
package com.jalrinor.sweet_swap.level.stage.fruit;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.tiles.TileSpec;

public class PlumLevel extends LevelBase
{
	public PlumLevel()
	{
		// Passing 18 marks this tutorial as seen at construction.
		super(18);
	}

	@Override
	protected void saveStats()
	{
		TileSpec spec = new TileSpec();
		spec.setLabel(Assets.PLUM_HINT_1[Assets.languageIndex], 0.55f);
		sprites.addSpec(spec);
		TileSpec spec2 = new TileSpec();
		spec2.setLabel(Assets.PLUM_HINT_2[Assets.languageIndex], 0.55f);
		sprites.addSpec(spec2);
	}
}
