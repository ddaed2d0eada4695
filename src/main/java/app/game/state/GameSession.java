/*
 * Holds grid settings and the current GameView in one lazily created shared instance, which
 * TileSprite reads for its icon and size.
 */
package app.game.state;

import app.game.api.GameView;
import app.engine.common.geometry.shape.ActorInfo;

public class GameSession
{
	public int gemTypes = 5;
	public int viewColumn = 0;
	public int viewRow = 0;
	public int gridColumns = 7;
	public int gridRows = 8;
	public boolean enabled = true;
	public float offsetX = 0, offsetY = 0;
	public ActorInfo bounds = null;
	public float tileSize = 0;

	public GameView view;

	private static GameSession instance = null;

	/**
	 * After reset, the next getInstance builds a fresh session with the default field values.
	 */
	public static void reset()
	{
		instance = null;
	}

	public static GameSession getInstance()
	{
		if(instance == null)
			instance = new GameSession();

		return instance;
	}

	/**
	 * Bounds are not kept up to date automatically, so call this after changing the offset,
	 * tileSize or grid size. For example, 7 columns by 8 rows at tileSize 64 gives 448 by 512;
	 * with the default tileSize of 0 the size is zero.
	 */
	public void updateBounds()
	{
		float x = offsetX;
		float y = offsetY;
		float width = gridColumns * tileSize;
		float height = gridRows * tileSize;

		bounds = new ActorInfo(x, y, width, height);
	}
}
