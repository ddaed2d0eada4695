package com.jalrinor.sweet_swap.level.stage.fruit;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.tiles.TileSpec;

public class PeachLevel extends LevelBase
{
	public PeachLevel()
	{
		// 22 is the tutorial id LevelBase marks as seen.
		super(22);
	}

	@Override
	protected void saveStats()
	{
		// Two untargeted steps, shown in the order added: peach hint 1, then hint 2.
		TileSpec spec = new TileSpec();
		spec.addMark(Assets.PEACH_HINT_1[Assets.language], 0.55f);
		sprites.addStep(spec);
		TileSpec spec2 = new TileSpec();
		spec2.addMark(Assets.PEACH_HINT_2[Assets.language], 0.55f);
		sprites.addStep(spec2);
	}
}
