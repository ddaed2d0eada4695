package com.jalrinor.sweet_swap.ui.actor;

import app.framework.engine.scene.SceneAnimation;
import app.scene.widget.Button;
import app.scene.effect.Effect;
import app.screen.ScreenManager;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.asset.Sounds;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.progress.GameProgress;

/**
 * Reward popup that shows the amount it is given, then grants that same amount as gold before
 * changing to screen 1.
 */
public class AnswerPanel
		extends Effect
{
	/* State */
	private int level = 0;

	/* Constructor */
	public AnswerPanel(int levelToSet)
	{
		// top parent
		super(0.8f, 0.45f);
		setCenterPercent(0.5f, 0.7f);

		// set phase
		phase = 1;

		// set data
		level = levelToSet;

		// set title and add button		
		setLabelText(Assets.timeUpTitle[Assets.languageIndex]);
		// Replaces the inherited button. The new button is held only by the child list and its
		// listener, not by a field.
		addAnswerButton();

		// add labels
		addLabels(levelToSet);

		// add animation
		addAnimation();
	}

	/* Add labels */
	private void addLabels(int number)
	{
		addLabel(Fonts.mediumFont, Assets.rewardLabel[Assets.languageIndex], 0.5f, 0.36f)
				.setColor(0xaaffff);
		addChildNode(InterfaceSprites.rewardIcon, 0.2f, 0.45f, 0.56f);
		// Shows the number that the button later grants as gold, so 5 shows x5.
		addLabel(Fonts.mediumFont, "x" + number, 0.65f, 0.56f)
				.setColor(0xaaffff);
	}

	/* Add answer button */
	private void addAnswerButton()
	{
		// replace button
		removeChild(button);
		Button answerButton = new Button(InterfaceSprites.primaryButton);
		addChild(answerButton);

		// set pos
		answerButton.setWidthKeepAspect(0.42f);
		answerButton.setCenterPercent(0.5f, 0.85f);

		// add label
		answerButton.addLabel(Fonts.mediumBoldFont, Assets.collectText[Assets.languageIndex] + "!");

		// add listener
		answerButton.setActionListener(() ->
		{
			// Clicks are ignored unless the panel is shown, so no gold is granted while it is
			// hidden.
			if (isShown())
			{
				Sounds.playSound(Sounds.buySound);
				// This is the constructor argument unchanged, so the gold always matches the
				// label.
				GameProgress.getInstance().gainGold(level);
				ScreenManager.getInstance().changeScreen(1);
			}
		});
	}

	/* Add character animation */
	private void addAnimation()
	{
		SceneAnimation animation = new SceneAnimation(0, "1 animation normal");

		// set size
		animation.setWidthKeepAspect(0.7f);

		// attach to panel
		addChild(animation);

		// add to lower right
		animation.setCenterPercent(0.95f, -0.85f);
	}
}
