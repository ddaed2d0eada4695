/*
 * Places six tiles on the board at turn start and keeps the two at column 3, rows 1 and 2. When
 * the board is ready, it adds one step focused on each of those two tiles. Both steps show all six
 * tiles and use the same hint text. saveStats reads fields set in onTurnStart, so that call must
 * come first.
 */
package com.jalrinor.sweet_swap.level.stage.fruit;

import app.scene.SceneNode;
import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.tiles.TileSpec;
import java.util.ArrayList;

public class GuavaLevel extends LevelBase
{
	private ArrayList<SceneNode> cellList;
	private SceneNode topCell;
	private SceneNode bottomCell;

	public GuavaLevel()
	{
		super(10);
	}

	@Override
	protected void onTurnStart()
	{
		cellList = new ArrayList<>();
		// The three arguments are column, row and a type value. Only (3, 2) uses type 1; the rest
		// use 0.
		topCell = createTile(3, 1, 0);
		cellList.add(topCell);
		bottomCell = createTile(3, 2, 1);
		cellList.add(bottomCell);
		cellList.add(createTile(1, 2, 0));
		cellList.add(createTile(2, 2, 0));
		cellList.add(createTile(4, 2, 0));
		cellList.add(createTile(5, 2, 0));
	}

	@Override
	protected void saveStats()
	{
		// If onTurnStart has not run, topCell is null here.
		TileSpec cage = new TileSpec(topCell);
		cage.addChildren(cellList);
		cage.setLabel(Assets.GUAVA_HINT[Assets.languageIndex], 0.5f);
		sprites.addSpec(cage);
		TileSpec pikes = new TileSpec(bottomCell);
		pikes.addChildren(cellList);
		pikes.setLabel(Assets.GUAVA_HINT[Assets.languageIndex], 0.5f);
		sprites.addSpec(pikes);
	}

	/**
	 * Overridden empty so that nothing runs when the step sequence first finishes.
	 */
	@Override
	protected void finishSwap()
	{
	}
}
