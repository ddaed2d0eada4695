package com.jalrinor.sweet_swap.ui.actor;

import app.framework.engine.core.ScreenMetrics;
import app.framework.engine.scene.SceneAnimation;
import app.scene.SceneNode;
import app.scene.widget.Button;
import app.scene.effect.Effect;
import app.screen.ScreenManager;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.asset.Sounds;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.progress.GameProgress;

/**
 * Win popup that shows the level reward and a fixed x100 bonus. Collecting grants both as one gold
 * sum and changes to screen 1. Hiding also changes to screen 1.
 */
public class LevelCompletePanel
		extends Effect
{
	/* Data */
	private int levelKey = 0;

	/* Geometry */
	private Button confirmButton;
	/**
	 * Kept in a field because the completion listener reads it back every time it runs.
	 */
	private SceneNode spinner;

	/* Constructor */
	public LevelCompletePanel(int levelToSet)
	{
		// top parent
		super(0.85f, 0.4f);

		// set phase
		phase = 1;

		// set data
		levelKey = levelToSet + 100;

		// add title
		setLabelText(Assets.popupTitle[Assets.languageIndex]);

		// move
		setCenterPercent(0.5f, 0.7f);

		// add labels
		addLabels(levelToSet);

		// add confirm button
		addConfirmButton();

		// add spinner
		addSpinner();

		// add animation
		addAnimation();

		// release hold
		GameProgress.getInstance().releaseHold();
	}

	/* Add reward labels */
	private void addLabels(int number)
	{
		// add title label
		addWrappedLabel(
				Fonts.mediumFont,
				Assets.prizeLabel[Assets.languageIndex],
				0.5f, 0.22f,
				getWidth())
				.setColor(0xaaffff);

		// create reward label
		SceneNode reward = addChildNode(
				InterfaceSprites.rewardIcon,
				0.2f, 0.4f, 0.36f);

		// add reward label
		reward.addLabel(
				Fonts.mediumFont,
				"x" + number,
				1.35f, 0.65f)
				.setColor(0xaaffff);

		// create progress label
		addWrappedLabel(
				Fonts.mediumFont,
				Assets.bonusLabel[Assets.languageIndex],
				0.5f, 0.52f,
				getWidth())
				.setColor(0xaaffff);

		// create reward label
		reward = addChildNode(
				InterfaceSprites.bonusIcon,
				0.2f, 0.4f, 0.66f);

		// add reward label
		reward.addLabel(
				Fonts.mediumFont,
				"x100",
				1.35f, 0.65f)
				.setColor(0xaaffff);
	}

	/* Add confirm button */
	private void addConfirmButton()
	{
		// create button
		confirmButton = new Button(InterfaceSprites.primaryButton);
		addChild(confirmButton);

		// set pos
		confirmButton.setWidthKeepAspect(0.5f);
		confirmButton.setCenterPercent(0.5f, 0.86f);

		// add label
		confirmButton.addLabel(Fonts.mediumBoldFont, Assets.collectText[Assets.languageIndex]);

		// add listener
		confirmButton.setActionListener(() ->
		{
			Sounds.playSound(Sounds.buySound);
			// levelKey is the argument plus 100, matching the two labels. Level 5 shows x5 and
			// x100 and grants 105 gold.
			GameProgress.getInstance().gainGold(levelKey);
			ScreenManager.getInstance().changeScreen(1);
		});
	}

	/* Add character animation */
	private void addAnimation()
	{
		SceneAnimation animation = new SceneAnimation(0, "2 animation glad");

		// set size
		animation.setWidthKeepAspect(0.7f);

		// attach to panel
		addChild(animation);

		// add to lower right
		animation.setCenterPercent(0.95f, -0.85f);
	}

	/* Add spinner */
	private void addSpinner()
	{
		// add spinner
		spinner = addOverlayNode(InterfaceSprites.spinnerRays, 3f, 0.5f, 0.5f);
		spinner.setAlpha(0.5f);
		spinner.setCompletionListener(() ->
		{
			// The rotation shifts by twice the frame time, so the rate does not depend on frame
			// rate. One second of frames adds 2.
			spinner.shiftRotation(ScreenMetrics.deltaScale * 2.0f);
		});
	}

	/* Initiate fade */
	@Override
	protected void hideWhenReady()
	{
		// continue
		hide();

		// change screen
		ScreenManager.getInstance().changeScreen(1);
	}

	/* Start sound */
	@Override
	protected void onAppear()
	{
		// play win sound
		Sounds.playSound(Sounds.levelCompletedSound);
	}
}
