package app.game.api;

import app.scene.SceneNode;

public interface GameBoard
{
	void onScoreChanged(int score);

	/**
	 * Reports the star scores: the next one to reach, the first and the last.
	 */
	void onStarScores(int next, int first, int last);

	int getScore();

	boolean isOver();

	boolean isPaused();

	SceneNode getGrid();

	SceneNode getMatrix();

	void reset();
}
