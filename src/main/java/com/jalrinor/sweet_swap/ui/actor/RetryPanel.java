package com.jalrinor.sweet_swap.ui.actor;

import app.framework.engine.scene.SceneAnimation;
import app.scene.SceneNode;
import app.scene.widget.Button;
import app.scene.effect.Effect;
import app.screen.ScreenManager;
import app.framework.game.model.data.level.goal.GoalEntry;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.logic.api.ServiceLocator;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.shop.CooldownTimer;
import com.jalrinor.sweet_swap.ui.text.WrappedLabel;
import com.jalrinor.sweet_swap.ui.button.StarBadge;

/**
 * Failure popup. The game field is assigned before addConfirmButton and addScoreBadge run, because
 * both test it for null. The confirm button grants levelKey gold and changes to screen 1. An ad in
 * slot 2, offered only when game is non-null, sets result 3 through the completion listener.
 */
public class RetryPanel
		extends Effect
{
	/* Data */
	private int levelKey = 0;

	/* Geometry */
	private Button retryButton;

	/* State */
	private GoalEntry game;

	/* Constructor */
	public RetryPanel(int levelToSet, GoalEntry gameToSet)
	{
		// top parent
		super(0.8f, 0.45f);
		setCenterPercent(0.5f, 0.7f);

		// set phase
		phase = 1;

		// set data
		game = gameToSet;

		// set data
		levelKey = levelToSet;

		// create popup
		setLabelText(Assets.failTitle[Assets.languageIndex]);

		// add button
		addConfirmButton();

		// add score badge
		addScoreBadge();

		// add labels
		addLabels(levelToSet);

		// add animation
		addAnimation();

		// create ad complete listener
		setCompletionListener(() ->
		{
			// if ad done
			if (CooldownTimer.isClaimed())
			{
				// reset
				CooldownTimer.reset();

				// if valid
				if (game != null)
				{
					// acknowledge success
					game.setResult(3);

					// update effect
					hide();
				}
			}
		});

	}

	/* Add confirm button */
	private void addConfirmButton()
	{
		// replace button
		removeChild(button);
		// This replaces the inherited button. It is kept in retryButton so the ad branch below can
		// shift it left to 0.3, making room for the star badge at 0.7.
		Button confirmButton = new Button(InterfaceSprites.secondaryButton);
		addChild(confirmButton);

		// set pos
		confirmButton.setWidthKeepAspect(0.36f);
		confirmButton.setCenterPercent(0.5f, 0.85f);

		// add label
		confirmButton.addLabel(Fonts.mediumBoldFont, Assets.exitLabel[Assets.languageIndex]);

		// add listener
		confirmButton.setActionListener(() ->
		{
			// Clicks are ignored while the panel is hidden.
			if (isShown())
			{
				// levelKey equals the constructor argument with no offset, unlike the win popup's
				// +100. The gold therefore matches the x-number label.
				GameProgress.getInstance().gainGold(levelKey);
				ScreenManager.getInstance().changeScreen(1);
			}
		});

		// update retry button
		retryButton = confirmButton;

		// if game exists
		if (game != null)
		{
			// if ad exists
			if (ServiceLocator.getAdApi().isRewardAvailable(2))
			{
				// center on left
				retryButton.setCenterXPercent(0.3f);

				// add star icon
				SceneNode hint = StarBadge.create(this, 0.36f, 0.7f, 0.85f, 2);

				// check complete
				if (hint != null)
				{
					// add label under star
					hint.addLabel(Fonts.mediumFont,
							Assets.bonusFormat[Assets.languageIndex].replace("%", "3"),
							0.5f,
							-0.35f)
							.setColor(0xaaffff);
				}
			} //end if
		} //end if
	}

	/* Add reward labels */
	private void addLabels(int number)
	{
		// create level label
		addLabel(
				Fonts.mediumFont,
				Assets.prizeLabel[Assets.languageIndex],
				0.5f,
				0.48f)
				.setColor(0xaaffff);

		// create reward icon
		addChildNode(
				InterfaceSprites.rewardIcon,
				0.2f,
				0.45f,
				0.62f);

		// add reward label to show result
		addLabel(
				Fonts.mediumFont,
				"x" + number,
				0.65f,
				0.62f)
				.setColor(0xaaffff);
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

	/* Add score badge */
	private void addScoreBadge()
	{
		// create badge
		SceneNode badge = addChildNode(InterfaceSprites.ribbonBanner,
				0.8f, 0.5f, 0.3f);

		// pick text
		String labelText;

		// check invalid
		if (game == null)
		{
			// warn none
			labelText = Assets.gameOverText[Assets.languageIndex] + "!";
		}
		else
		{
			// A non-null game shows the well-played text in upper case. A null game shows the
			// game-over text instead.
			labelText = Assets.wellPlayedText[Assets.languageIndex].toUpperCase() + "!";
		}

		// create label for multiple lines
		WrappedLabel label = new WrappedLabel(Fonts.mediumFont,
				labelText,
				getWidth() * 0.8f);
		label.setColor(0xaaffff);
		badge.addChild(label);

		// center text
		label.setCenterPercent(0.5f, 0.525f);
	}
}
