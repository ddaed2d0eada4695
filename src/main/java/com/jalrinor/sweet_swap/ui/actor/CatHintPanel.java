/*
 * Shows a panel of 0.8 by 0.45 with a localised title and message, a Spine cat below it and a play
 * button. Tapping the button asks LevelProgress to start level 0, 0. All texts are picked from the
 * Assets arrays by Assets.languageIndex. The vertical centre is set to 0.70 and then to 0.75 once
 * the message label has been added.
 */
package com.jalrinor.sweet_swap.ui.actor;

import app.framework.engine.scene.SceneAnimation;
import app.scene.effect.Effect;
import app.scene.listener.ActionListener;
import app.scene.widget.Button;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.ui.text.WrappedLabel;
import com.jalrinor.sweet_swap.unlock.level.LevelProgress;

public class CatHintPanel extends Effect
{
	private Button hintButton;

	public CatHintPanel()
	{
		super(0.8f, 0.45f);
		setCenterPercent(0.5f, 0.70f);
		setLabelText(Assets.playPromptTitle[Assets.languageIndex]);
		phase = 1;

		WrappedLabel label = new WrappedLabel(Fonts.mediumFont, Assets.playPromptMessage[com.jalrinor.sweet_swap.asset.Assets.languageIndex], 0.8f * getWidth());
		label.setColor(0x00aaffff);
		addChild(label);
		// The label is centred within the panel, slightly above the middle of the panel's height.
		label.setCenterPercent(0.5f, 0.40f);
		setCenterYPercent(0.75f);

		addHintAnimation();
		hintButton = addOverlayLabel(InterfaceSprites.interfaceSprite41, Assets.playButtonText[com.jalrinor.sweet_swap.asset.Assets.languageIndex], Fonts.mediumFont, 0.4f, 0.5f, 0.75f);

		hintButton.setActionListener(new ActionListener()
		{
			@Override
			public void perform()
			{
				LevelProgress.getInstance().startLevel(0, 0);
			}
		});
	}

	private void addHintAnimation()
	{
		// The animation is sized to 70% width, keeping its aspect ratio, before it is attached.
		SceneAnimation anim = new SceneAnimation(0, "1 animation normal");
		anim.setWidthKeepAspect(0.70f);
		addChild(anim);
		// The centre is set after addChild, at a Y outside the 0..1 range used elsewhere.
		anim.setCenterPercent(0.95f, -0.85f);
	}

	@Override
	protected void onUpdate(){}
}
