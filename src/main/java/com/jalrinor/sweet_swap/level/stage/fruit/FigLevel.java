/*
 * Sets up the level 17 tutorial by collecting every board cell that holds piece type 8. Both hint
 * steps show those cells.
 */
package com.jalrinor.sweet_swap.level.stage.fruit;

import app.scene.SceneNode;
import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.tiles.TileSpec;
import java.util.ArrayList;

public class FigLevel extends LevelBase
{
	public FigLevel()
	{
		super(17);
	}

	@Override
	protected void saveStats()
	{
		// For each matching cell this holds two nodes, its view and then its piece 8. For example,
		// two matching cells give four entries.
		ArrayList<SceneNode> cellList = new ArrayList<>();
		try
		{
			// Columns are the outer loop and rows the inner one, so entries are ordered column by
			// column.
			for (int i = 0; i < columns; i++)
			{
				for (int j = 0; j < rows; j++)
				{
					if (isGemAt(i, j, 8))
					{
						cellList.add(getCell(i, j).getView());
						cellList.add(getCell(i, j).getPiece(8));
					}
				}
			}
		}
		catch (Exception exception)
		{
			// If the scan fails partway, the entries found so far are still used by both steps
			// below.
			exception.printStackTrace();
		}
		TileSpec firstSite = new TileSpec();
		firstSite.addChildren(cellList);
		firstSite.setLabel(Assets.FIG_HINT_1[Assets.languageIndex], 0.45f);
		sprites.addSpec(firstSite);
		TileSpec secondSite = new TileSpec();
		// The same list instance is given to both steps, so they show the same cells.
		secondSite.addChildren(cellList);
		secondSite.setLabel(Assets.FIG_HINT_2[Assets.languageIndex], 0.45f);
		sprites.addSpec(secondSite);
	}
}
