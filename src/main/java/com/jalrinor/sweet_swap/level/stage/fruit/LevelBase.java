/*
 * Base screen for the fruit tutorial levels. Its constructor marks the level's tutorial as seen.
 * Once the board is ready, it has the subclass fill a fresh step sequence and shows that sequence
 * as the overlay. Each frame, the timer and dragging stay off until the sequence reports it is
 * over. At that point finishSwap runs a single time.
 */
package com.jalrinor.sweet_swap.level.stage.fruit;

import app.scene2.SceneManager;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.screen.game.GameScreen;
import com.jalrinor.sweet_swap.tiles.TileSequence;

public class LevelBase extends GameScreen
{
	protected TileSequence sprites;
	/**
	 * Guards finishSwap so it runs on the first finished frame only.
	 */
	private boolean built = false;

	public LevelBase(int levelID)
	{
		GameProgress.getInstance().markTutorialSeen(levelID);
	}

	@Override
	protected void onBoardReady()
	{
		super.onBoardReady();
		// A new sequence is made on each call, so earlier steps are not carried over.
		sprites = new TileSequence();
		try
		{
			saveStats();
			// Runs only if saveStats returns normally. Otherwise the exception is printed and no
			// overlay is set.
			SceneManager.getInstance().setOverlay(sprites);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	@Override
	public void update()
	{
		super.update();
		// Both flags follow the sequence, so the player can neither drag nor run the clock while
		// steps remain.
		setTimerEnabled(sprites.isOver());
		setDragEnabled(sprites.isOver());
		// finishSwap runs only once, the first time the sequence reports true
		if (!built && sprites.isOver())
		{
			finishSwap();
			built = true;
		}
	}

	/**
	 * Left empty without calling super, so GameScreen's endTurn does not run for these levels.
	 */
	@Override
	protected void endTurn()
	{
	}

	// Each level adds its own steps to the sequence
	protected void saveStats()
	{
		// Subclasses must override this. The base version throws, and onBoardReady catches and
		// prints the exception.
		throw null;
	}

	/**
	 * Hook for subclasses, called from update.
	 */
	protected void finishSwap()
	{
	}
}
