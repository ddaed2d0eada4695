package com.jalrinor.sweet_swap.ui.actor;

import app.framework.engine.core.ScreenMetrics;
import app.framework.engine.scene.SceneAnimation;
import app.scene.SceneNode;
import app.scene.widget.Button;
import app.scene.effect.Effect;
import app.scene.listener.CompletionListener;
import app.screen.ScreenManager;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.asset.Sounds;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.logic.api.ServiceLocator;
import com.jalrinor.sweet_swap.unlock.UnlockChecks;
import com.jalrinor.sweet_swap.unlock.level.LevelProgress;
import com.jalrinor.sweet_swap.unlock.level.label.LabelFactory;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.shop.CooldownTimer;
import com.jalrinor.sweet_swap.panels.DelayedSound;
import com.jalrinor.sweet_swap.ui.button.StarBadge;
import com.jalrinor.sweet_swap.ui.button.UnlockButton;
import com.badlogic.gdx.utils.Timer;

/**
 * Level-complete popup with up to three stars, a next button and, after total progress passes 2,
 * an optional ad badge in slot 4 worth +50. Hiding always changes to screen 1.
 */
public class ProgressPanel
		extends Effect
{

	/* Geometry */
	Button checkButton;
	private SceneNode spinner;

	/* Constructor */
	public ProgressPanel(int level)
	{
		// top parent
		super(0.85f, 0.4f);

		// set phase
		phase = 1;

		// add title
		setLabelText(Assets.popupTitle[Assets.languageIndex]);

		// move
		setCenterPercent(0.5f, 0.7f);

		// add balls
		addBalls(level);

		// add title
		addTitle();

		// add confirm button
		addCheckButton();

		// add spinner
		addSpinner();

		// add animation
		addAnimation();

		// release hold
		GameProgress.getInstance().releaseHold();

		// add achievement button
		UnlockButton.tryCreate(this, 0.35f, 1f, -0.3f);
	}

	/* Add balls */
	private void addBalls(int level)
	{
		// for each ball
		for (int i = 0; i < 3; i++)
		{
			// alt based on position
			float alt = i % 2;

			// create background
			SceneNode background = new SceneNode(InterfaceSprites.starSlot);
			addChild(background);
			background.setWidthKeepAspect(0.22f + alt * 0.025f);
			// For i = 0, 1, 2 the x centres are 0.25, 0.5 and 0.75. The middle slot (alt 1) is
			// 0.025 wider and its y is 0.045 smaller.
			background.setCenterPercent(0.25f + i * 0.25f, 0.3f - alt * 0.045f);

			// preserve rotation
			float rotation = -10f * (i - 1);
			// The value is -10 * (i - 1), giving 10, 0 and -10, so the outer slots lean opposite
			// ways. The star reuses it to line up with its slot.
			background.setRotation(rotation);

			// if icon lit
			if (level >= i + 1)
			{
				// create highlight
				DelayedSound ball = new DelayedSound(24 * (i + 1), i);
				// Only slots whose index is below level get a star, so level 2 lights two. The
				// first DelayedSound argument grows 24, 48, 72 with the slot.
				ball.setRegion(InterfaceSprites.starIcon);
				background.addChild(ball);
				ball.setWidthKeepAspect(0.95f);
				ball.setCenterPercent(0.5f, 0.5f);
				ball.setRotation(rotation);
			}
		}
	}

	/* Add title */
	private void addTitle()
	{
		// add title
		addWrappedLabel(
				Fonts.mediumFont,
				Assets.levelTitleFormat[Assets.languageIndex].replace("%",
						"" + (LevelProgress.getInstance().level + 1)),
				0.5f, 0.5f,
				getWidth()).setColor(0xaaffff);
	}

	/* Add next button */
	private void addCheckButton()
	{
		// create button
		checkButton = new Button(InterfaceSprites.primaryButton);
		addChild(checkButton);

		// set pos
		checkButton.setWidthKeepAspect(0.5f);
		checkButton.setCenterPercent(0.5f, 0.75f);

		// add label
		checkButton.addLabel(Fonts.mediumBoldFont, Assets.nextLabel[Assets.languageIndex]);

		// add listener
		checkButton.setActionListener(() ->
		{
			// if stage done
			if (LevelProgress.getInstance().level > 12 &&
					LevelProgress.getInstance().level % 13 == 0)
			{
				// check not voted already
				if (!GameProgress.getInstance().isVoted())
				{
					// record vote
					GameProgress.getInstance().vote();

					// start animation
					checkButton.setSelectedAnimated(true, true);
					// The vote branch runs on levels 13, 26, 39 and so on, until isVoted turns
					// true. HideTask clears the selection after 2 seconds. Inside the lambda, this
					// is the panel. The return makes that click only record the vote.
					Timer.schedule(new HideTask(this), 2f);
					return;
				}
			}

			// if ready
			if (UnlockChecks.isAnyStageReady())
			{
				// handle directly
				ScreenManager.getInstance().changeScreen(1);
			}
			else
			{
				// if current level behind max allowed level
				if (LevelProgress.getInstance().level + 1 < LabelFactory.getLabelCount(LevelProgress.getInstance().stage))
				{
					// progress and change screen
					LevelProgress.getInstance().level++;
					// The increment comes first, so retryLevel sees the next level. The check
					// above stops at the last label. With 20 labels, level never passes 19.
					LevelProgress.getInstance().retryLevel();
				}
				else
				{
					// otherwise just change screen
					ScreenManager.getInstance().changeScreen(1);
				}
			}
		});

		// apply uniforms for button
		addCloseButton();

		// if not first level and ad exists
		if (GameProgress.getInstance().getTotalProgress() > 2 &&
				ServiceLocator.getAdApi().isRewardAvailable(4))
		{
			// add star icon
			StarBadge badge = StarBadge.create(this, 0.35f, 0.5f, 1f, 4);

			// create a coin
			badge.addChildNode(InterfaceSprites.coinIcon, 0.25f, 0.95f, 0.1f)
					.shiftRotation(20f);

			// add number
			badge.placeLabel(Fonts.mediumBoldFont, "+50", 0.35f, 0.5f)
					.addChildNode(InterfaceSprites.currencyIcon, 0.65f, 1.325f, 0.5f);

			// when complete listener
			badge.setCompletionListener(new CompletionListener()
			{
				/* On complete */
				@Override
				public void onComplete()
				{
					// The badge is removed only after the ad is claimed. The claim is then reset
					// so a later completion is not treated as claimed.
					if (CooldownTimer.isClaimed())
					{
						// remove it
						removeChild(badge);

						// reset
						CooldownTimer.reset();
					}
				}
			});
		} //end if    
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
		spinner = addOverlayNode(
				InterfaceSprites.spinnerRays,
				3f, 0.5f, 0.5f);
		spinner.setAlpha(0.5f);
		spinner.setCompletionListener(() ->
		{
			// This uses the same frame-time rate as the win popup's spinner: 2 per second.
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
