/*
 * Sets up the level 25 tutorial, which shows a single text-only hint step.
 */
package com.jalrinor.sweet_swap.level.stage.fruit;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.tiles.TileSpec;

public class DateLevel extends LevelBase
{
	public DateLevel()
	{
		super(25);
	}

	@Override
	protected void saveStats()
	{
		TileSpec spec = new TileSpec();
		// This level uses 0.6f here, while the other levels pass 0.45f to 0.55f.
		spec.setLabel(Assets.DATE_HINT[Assets.languageIndex], 0.6f);
		sprites.addSpec(spec);
	}
}
