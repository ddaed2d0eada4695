package com.jalrinor.sweet_swap.ui.actor;

import app.framework.engine.scene.SceneAnimation;
import app.scene.SceneNode;
import app.scene2.SceneManager;
import app.scene.widget.Button;
import app.scene.effect.Effect;
import app.framework.game.model.data.level.goal.GoalEntry;
import app.game.state.rules.GameEndType;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.logic.api.ServiceLocator;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.shop.CooldownTimer;
import com.jalrinor.sweet_swap.panels.MoveCounter;
import com.jalrinor.sweet_swap.ui.button.StarBadge;
import com.jalrinor.sweet_swap.ui.button.UnlockButton;

/**
 * Offer panel with two ways to set a result on the game: a purchase for 400 gives result 10, and a
 * claimed ad in slot 0 gives result 4. The inherited button queues a surrender penalty instead.
 */
public class ScorePanel
		extends Effect
{

	/* State */
	private Button countLabel;
	/**
	 * Receives the chosen result through applyResult. It is used without a null check, so the
	 * constructor needs a real entry.
	 */
	private GoalEntry game;

	/* Constructor */
	public ScorePanel(GoalEntry gameToSet)
	{
		// top parent
		super(0.8f, 0.45f);
		setCenterPercent(0.5f, 0.7f);

		// set phase
		phase = 1;

		// create label
		addWrappedLabel(Fonts.mediumFont, Assets.moreMovesTitle[Assets.languageIndex], 0.5f, 0.22f, getWidth() * 0.8f)
				.setColor(0xaaffff);

		// add move counter
		MoveCounter counter = new MoveCounter(this, 0.5f);
		counter.setCenterPercent(0.5f, 0.8f);

		// set data
		game = gameToSet;

		// create bonus
		addScoreLabels();

		// apply uniforms
		addCloseButton();

		// add animation
		addAnimation();

		// add achievement button
		UnlockButton.tryCreate(this, 0.3f, 1f, 0.85f);
	}

	/* Set result */
	private void applyResult(int level)
	{
		// report result
		game.setResult(level);

		// end effect
		hide();
	}

	/* Create bonus labels */
	private void addScoreLabels()
	{
		// add buy button
		countLabel = addChildImage(InterfaceSprites.accentButton, 0.35f, 0.5f, 0.53f);
		// The 400 shown here must stay equal to the price passed to purchase in onUpdate. The
		// label below advertises result 10, which also must match.
		countLabel.placeLabel(Fonts.mediumFont, "400", 0.325f, 0.5f);
		countLabel.addChildNode(InterfaceSprites.currencyIcon, 0.35f, 0.725f, 0.5f);

		// add label under tally
		countLabel.addLabel(Fonts.mediumFont,
				Assets.scoreBonusFormat[Assets.languageIndex].replace("%", "10"),
				0.5f, -0.35f)
				.setColor(0xaaffff);

		// if ad exists
		if (ServiceLocator.getAdApi().isRewardAvailable(0))
		{
			// set count offset
			countLabel.setCenterXPercent(0.3f);

			// add star icon
			SceneNode gift = StarBadge.create(this, 0.35f, 0.7f, 0.53f, 0);

			// check created
			if (gift != null)
			{
				// add label under tally
				gift.addLabel(Fonts.mediumFont,
						Assets.bonusFormat[Assets.languageIndex].replace("%", "4"),
						0.5f,
						-0.35f)
						.setColor(0xaaffff);
			}
		} // end if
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

	/* Per update override */
	@Override
	protected void onUpdate()
	{
		// continue parent
		super.onUpdate();

		// check for button
		if (button != null)
		{
			// if button pressed
			if (button.isClicked())
			{
				// show penalty and close
				SceneManager.getInstance().addEffect(new PenaltyPanel(GameEndType.TYPE_SURRENDER));
				// The penalty panel is queued first, then this panel finishes, so the surrender
				// result follows on screen.
				hide();
			}
		}

		// check for count button
		if (countLabel != null)
		{
			// if pressed
			if (countLabel.isClicked())
			{
				// make purchase
				if (GameProgress.getInstance().purchase(400))
				{
					// continue
					applyResult(10);
				}
			}
		}

		// check for ad completed
		if (CooldownTimer.isClaimed())
		{
			// continue
			applyResult(4);

			// reset cooldown
			CooldownTimer.reset();
		}
	}
}
