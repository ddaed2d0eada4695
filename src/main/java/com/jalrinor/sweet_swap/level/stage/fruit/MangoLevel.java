package com.jalrinor.sweet_swap.level.stage.fruit;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.tiles.TileSpec;

public class MangoLevel extends LevelBase
{
	public MangoLevel()
	{
		super(23);
	}

	@Override
	protected void saveStats()
	{
		// The two-step intro shows only until tutorial 24 is seen; it is marked before the steps
		// are built, so a failure there still skips it later.
		if (!GameProgress.getInstance().isTutorialSeen(24))
		{
			GameProgress.getInstance().markTutorialSeen(24);
			GameProgress.getInstance().writeInt(1, 3);
			TileSpec youCan = new TileSpec();
			youCan.addMark(Assets.MANGO_HINT_1[Assets.language], 0.5f);
			youCan.dim();
			sprites.addStep(youCan);
			TileSpec swapGem = new TileSpec(assistant.getSwapButton());
			swapGem.addMark(Assets.MANGO_HINT_2[Assets.language], 0.5f);
			swapGem.dim();
			swapGem.addKind(2);
			sprites.addStep(swapGem);
		}
		else
		{
			// Once tutorial 24 is seen, only the single mango hint 3 step is shown.
			TileSpec spec = new TileSpec();
			spec.addMark(Assets.MANGO_HINT_3[Assets.language], 0.5f);
			sprites.addStep(spec);
		}
	}
}
