package app.game.api;

import app.scene.SceneNode;

public interface GameBoard
{
	void onTileSelected(int state);

	/**
	 * Reports a tile changing from oldType to newType, together with its state.
	 */
	void onTileChanged(int state, int oldType, int newType);

	int getScore();

	boolean isOver();

	boolean isPaused();

	SceneNode getGrid();

	SceneNode getMatrix();

	void reset();
}
