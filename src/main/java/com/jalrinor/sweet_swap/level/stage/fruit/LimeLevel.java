/*
 * Sets up the level 9 tutorial. At turn start it places four tiles around cell (2, 2) and keeps
 * two of them. It then builds four steps: a plain hint, a step on the pivot tile that shows the
 * tiles above and below, and a step on the anchor tile that shows those plus the pivot. The last
 * is a hidden step on the assistant's status panel.
 */
package com.jalrinor.sweet_swap.level.stage.fruit;

import app.game.tile.TileSprite;
import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.tiles.TileSpec;

public class LimeLevel extends LevelBase
{
	private TileSprite pivotCell;
	private TileSprite anchorCell;

	public LimeLevel()
	{
		super(9);
	}

	@Override
	protected void onTurnStart()
	{
		// These are at (2, 1) and (2, 3). They are read back later through getCell rather than
		// stored.
		createTile(2, 1, 4);
		createTile(2, 3, 4);
		pivotCell = createTile(3, 2, 4);
		// The anchor sits at (2, 2), between the two tiles above and the pivot at (3, 2).
		anchorCell = createTile(2, 2, 1);
	}

	@Override
	protected void saveStats()
	{
		TileSpec spec = new TileSpec();
		spec.setLabel(Assets.LIME_HINT_1[Assets.languageIndex], 0.5f);
		sprites.addSpec(spec);
		// Requires onTurnStart to have run, so that pivotCell is set.
		TileSpec cage = new TileSpec(pivotCell);
		cage.addChild(getCell(2, 1).getView());
		cage.addChild(getCell(2, 3).getView());
		cage.setLabel(Assets.LIME_HINT_2[Assets.languageIndex], 0.5f);
		cage.setKind(1);
		sprites.addSpec(cage);
		TileSpec pikes = new TileSpec(anchorCell);
		pikes.addChild(getCell(2, 1).getView());
		pikes.addChild(getCell(2, 3).getView());
		pikes.addChild(pivotCell);
		pikes.setLabel(Assets.LIME_HINT_3[Assets.languageIndex], 0.5f);
		pikes.setKind(1);
		sprites.addSpec(pikes);
		// This step is added hidden. Whether it is shown is left to the sequence.
		TileSpec cover = new TileSpec(assistant.getStatusPanel());
		cover.setLabel(Assets.LIME_HINT_4[Assets.languageIndex], 0.5f);
		cover.setKind(1);
		cover.setVisible(false);
		sprites.addSpec(cover);
	}
}
