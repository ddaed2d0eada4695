/*
 * Sets up the level 23 tutorial. It chooses between two step sets using a separate progress flag,
 * 24. On the first visit it sets that flag, adds 3 to item 1, and shows two dimmed steps, the
 * second pointing at the swap button. On later visits it shows a single hint.
 */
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
		if (!GameProgress.getInstance().isTutorialSeen(24))
		{
			// Setting the flag before adding the steps means the next visit takes the else branch,
			// even if this sequence is not finished.
			GameProgress.getInstance().markTutorialSeen(24);
			// This runs only on the first visit, so the amount is granted once for each stored
			// progress.
			GameProgress.getInstance().addItemAmount(1, 3);
			TileSpec youCan = new TileSpec();
			youCan.setLabel(Assets.MANGO_HINT_1[Assets.languageIndex], 0.5f);
			youCan.setDimmed();
			sprites.addSpec(youCan);
			TileSpec swapGem = new TileSpec(assistant.getSwapButton());
			swapGem.setLabel(Assets.MANGO_HINT_2[Assets.languageIndex], 0.5f);
			swapGem.setDimmed();
			swapGem.setKind(2);
			sprites.addSpec(swapGem);
		}
		else
		{
			// The else branch covers every visit after the first.
			TileSpec spec = new TileSpec();
			spec.setLabel(Assets.MANGO_HINT_3[Assets.languageIndex], 0.5f);
			sprites.addSpec(spec);
		}
	}
}
