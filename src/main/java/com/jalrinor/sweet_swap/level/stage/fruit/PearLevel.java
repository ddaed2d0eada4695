/*
 * Places four tiles in a cross at column 3 at turn start, storing the ones at (4, 2) and (3, 2).
 * When the board is ready, it adds layer 2 of cell (3, 2) to the front of the tile list. It then
 * adds two steps that share the same hint text and children, focused on each stored tile in turn.
 * saveStats depends on onTurnStart having filled the fields.
 */
package com.jalrinor.sweet_swap.level.stage.fruit;

import app.scene.SceneNode;
import app.game.tile.TileSprite;
import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.tiles.TileSpec;
import java.util.ArrayList;

public class PearLevel extends LevelBase
{
	private TileSprite firstCell;
	private TileSprite secondCell;
	private ArrayList<SceneNode> cellList;

	public PearLevel()
	{
		super(11);
	}

	@Override
	protected void onTurnStart()
	{
		cellList = new ArrayList<>();
		// Stored for the first step's focus. The tile at (3, 2) below is stored for the second
		// step.
		firstCell = createTile(4, 2, 0);
		cellList.add(firstCell);
		secondCell = createTile(3, 2, 1);
		cellList.add(secondCell);
		cellList.add(createTile(3, 1, 0));
		cellList.add(createTile(3, 3, 0));
	}

	@Override
	protected void saveStats()
	{
		// If the cell or its layer 2 is missing, no steps are added, and the sequence stays empty.
		if (getCell(3, 2) != null && getCell(3, 2).getLayer(2) != null)
		{
			// Inserting at index 0 puts the layer first. The list then holds five nodes: the layer
			// followed by the four placed tiles.
			cellList.add(0, getCell(3, 2).getLayer(2));
			TileSpec firstSite = new TileSpec(firstCell);
			firstSite.addChildren(cellList);
			firstSite.setLabel(Assets.PEAR_HINT[Assets.languageIndex], 0.5f);
			sprites.addSpec(firstSite);
			TileSpec secondSite = new TileSpec(secondCell);
			// Both steps share one list, so any later change to it affects both.
			secondSite.addChildren(cellList);
			secondSite.setLabel(Assets.PEAR_HINT[Assets.languageIndex], 0.5f);
			sprites.addSpec(secondSite);
		}
	}
}
