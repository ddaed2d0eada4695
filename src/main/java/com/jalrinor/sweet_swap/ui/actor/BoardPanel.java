package com.jalrinor.sweet_swap.ui.actor;

import app.framework.engine.core.ScreenMetrics;
import app.framework.engine.core.TimeUtil;
import app.scene.effect.Effect;
import app.core.game.state.model.level.config.LevelConfig;

import com.jalrinor.sweet_swap.GameLoop;
import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.unlock.level.LevelProgress;
import com.jalrinor.sweet_swap.unlock.level.label.LabelFactory;
import com.jalrinor.sweet_swap.ui.tile2.TileGrid;

/**
 * Level preview that drifts down each update. It finishes once timeLeft, starting at 180 and
 * reduced by deltaTime, reaches zero, or as soon as time is frozen.
 */
public class BoardPanel
		extends Effect
{

	/* Geometry */
	private float timeLeft = 180f;
	/**
	 * This is speed divided by 10000, per unit of deltaTime. A speed of 500 moves 0.05 per unit.
	 */
	private float decayStep = 0f;
	private TileGrid board;
	private int world;
	private int stage;

	/* Constructor */
	public BoardPanel()
	{
		// top parent
		super(InterfaceSprites.boardBackground, 0.75f, 0.4f);

		// add title
		setLabelText("");

		// movement speed per time unit
		decayStep = ScreenMetrics.height * (1f / 10000f);

		// add board
		addBoard();

		// set rest scale
		setRestScale(0.3f);

		// pin down
		pin();
	}

	/* Add board */
	private void addBoard()
	{
		// add board title
		addWrappedLabel(
				Fonts.mediumFont,
				Assets.levelGoalsLabel[Assets.languageIndex], 0.5f, 0.2f,
				getWidth() * 0.8f)
				.setColor(0xaaffff);

		// store level
		world = LevelProgress.getInstance().stage;
		// world takes LevelProgress.stage and stage takes LevelProgress.level, in the order
		// createLabel expects them.
		stage = LevelProgress.getInstance().level;

		// create config file for current level
		LevelConfig config = LabelFactory.createLabel(world, stage);

		// if paused
		if (GameLoop.paused)
		{
			// use config from status text
			config = new LevelConfig(GameLoop.statusText);
		}

		// add grid
		board = new TileGrid(config,
				this, null, 0.85f, 0.5f, Fonts.mediumFont, 0);

		// fill board
		final float boardPercent = 0.1f;
		// The grid is filled to 10%, not completely.
		board.setProgress(boardPercent);

		// relayout
		board.relayout();

		// position in center
		board.setCenterPercent(0.5f, 0.65f);

		// show board
		if (board.isModelFinished())
		{
			// add score label in display area
			addLabel(Fonts.mediumFont, Assets.scoreGoalLabel[Assets.languageIndex], 0.5f, 0.42f);
			// This shows the SCORE goal target of whichever config was chosen above, whether the
			// game was paused or not.
			addLabel(Fonts.largeFont, "" + config.getGoal("SCORE").getTarget(), 0.5f, 0.62f);
		}
	}

	/* Move down until specified time ends */
	@Override
	protected void onUpdate()
	{
		// update time left
		timeLeft -= ScreenMetrics.deltaScale;

		// shift down
		translate(0f, -decayStep * ScreenMetrics.deltaScale);

		// if done or time frozen
		if (timeLeft <= 0f || TimeUtil.isAnyTap())
		{
			// finish
			hide();
		}
	}
}
