/*
 * Shows a panel of 0.85 by 0.40 with a wrapped text label at 80% of the panel's width and a close
 * button. The panel is placed at 0.70 of the screen height, and showText is called with "1
 * animation normal", the same name the cat animations use.
 */
package com.jalrinor.sweet_swap.ui.actor;

import app.scene.effect.Effect;

import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.ui.text.WrappedLabel;

public class SpeechBubble extends Effect
{
	public SpeechBubble(String text)
	{
		super(0.85f, 0.40f);
		WrappedLabel label = new WrappedLabel(Fonts.mediumFont, text, 0.8f * getWidth());
		addChild(label);

		label.setColor(0x00aaffff);
		label.setCenterPercent(0.5f, 0.55f);
		addCloseButton();
		setCenterYPercent(0.70f);
		showText("1 animation normal");
	}

	@Override
	protected void onUpdate(){}
}
