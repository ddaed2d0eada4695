package com.jalrinor.sweet_swap.ui.actor;

import app.framework.engine.scene.SceneAnimation;
import app.scene.SceneNode;
import app.scene.widget.Button;
import app.scene.effect.Effect;
import app.screen.ScreenManager;
import app.game.state.rules.GameEndType;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.unlock.level.LevelProgress;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.ui.text.WrappedLabel;

/**
 * Failure popup with back (left, to screen 1) and retry (right). When a hold is active, it also
 * consumes one energy and shows -1.
 */
public class PenaltyPanel
		extends Effect
{

	/* Properties */
	private SceneNode tally;
	private Button backButton;
	private Button retryButton;

	/* Constructor */
	public PenaltyPanel(GameEndType type)
	{
		// top parent
		super(0.8f, 0.45f);
		setCenterPercent(0.5f, 0.7f);

		// set phase
		phase = 1;

		// create popup
		setLabelText(Assets.failTitle[Assets.languageIndex]);

		// add button
		addButtons();

		// add score label
		addScoreLabel();

		// apply panel movement if holds active
		applyPenalty();

		// add animation
		addAnimation();
	}

	/* Apply holds as required */
	private void applyPenalty()
	{
		// if energy active
		if (GameProgress.getInstance().isHoldActive())
		{
			// consume energy
			GameProgress.getInstance().consumeEnergy();

			// add energy icon
			SceneNode coin = addChildNode(InterfaceSprites
					.energyIcon, 0.33f, 0.5f, 0.3f);
			coin.addLabel(Fonts.largeFont,
					"-1", 0.5f, 0.5f)
					.setColor(-1);

			// change button offset
			backButton.translatePercent(0f, 0.1f);
			// backButton, retryButton and tally are set by addButtons and addScoreLabel, which the
			// constructor runs first. Calling this earlier would meet null fields.
			retryButton.translatePercent(0f, 0.1f);
			tally.translatePercent(0f, 0.2f);
		} //end if
	}

	/* Add buttons */
	private void addButtons()
	{
		// replace button
		removeChild(button);
		Button confirm = new Button(InterfaceSprites.accentButton);
		addChild(confirm);

		// set pos
		confirm.setWidthKeepAspect(0.36f);
		confirm.setCenterPercent(0.72f, 0.75f);

		// add label
		confirm.addLabel(Fonts.mediumBoldFont, Assets.retryLabel[Assets.languageIndex]);

		// add listener
		confirm.setActionListener(() ->
		{
			// Clicks are ignored while the panel is hidden.
			if (isShown())
			{
				// retry level
				LevelProgress.getInstance().retryLevel();
			}
		});

		// update retry button
		retryButton = confirm;

		// create back button
		Button back = new Button(InterfaceSprites.secondaryButton);
		addChild(back);

		// set pos
		back.setWidthKeepAspect(0.36f);
		back.setCenterPercent(0.28f, 0.75f);

		// add label
		back.addLabel(Fonts.mediumBoldFont, Assets.exitLabel[Assets.languageIndex]);

		// add listener
		back.setActionListener(() ->
		{
			if (isShown())
			{
				ScreenManager.getInstance().changeScreen(1);
			}
		});

		// store back button
		backButton = back;
	}

	/* Add score badge */
	private void addScoreLabel()
	{
		// create coin tally
		SceneNode tally = addChildNode(
				InterfaceSprites.ribbonBanner,
				0.8f, 0.5f, 0.4f);

		// create label for multiple lines
		WrappedLabel label = new WrappedLabel(Fonts.mediumFont,
				Assets.penaltyTitle[Assets.languageIndex].toUpperCase() +
						"!",
				getWidth() * 0.8f);
		label.setColor(0xaaffff);
		tally.addChild(label);

		// center text
		label.setCenterPercent(0.5f, 0.5f);
		// The local tally shadows the field. This assignment is what applyPenalty later moves.
		this.tally = tally;
	}

	/* Add character animation */
	private void addAnimation()
	{
		SceneAnimation animation = new SceneAnimation(0, "3 animation sad");

		// set size
		animation.setWidthKeepAspect(0.7f);

		// attach to panel
		addChild(animation);

		// add to lower right
		animation.setCenterPercent(0.95f, -0.85f);
	}
}
