package com.jalrinor.sweet_swap.level.stage.fruit;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.tiles.TileSpec;

public class OrangeLevel extends LevelBase
{
	public OrangeLevel()
	{
		// 21 is the tutorial id LevelBase marks as seen.
		super(21);
	}

	@Override
	protected void saveStats()
	{
		// Two untargeted steps, shown in the order added: orange hint 1, then hint 2.
		TileSpec spec = new TileSpec();
		spec.addMark(Assets.ORANGE_HINT_1[Assets.language], 0.55f);
		sprites.addStep(spec);
		TileSpec spec2 = new TileSpec();
		spec2.addMark(Assets.ORANGE_HINT_2[Assets.language], 0.55f);
		sprites.addStep(spec2);
	}
}
