/*
 * Builds a popup on the popup background, 0.8 by 0.85 in size, with a close button and the current
 * language's intro text wrapped to 90% of the panel width.
 */
package com.jalrinor.sweet_swap.ui.actor;

import app.scene.effect.Effect;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;

public class IntroPanel
		extends Effect
{

	/* Constructor */
	public IntroPanel()
	{
		// top parent
		super(InterfaceSprites.popupBackground, 0.8f, 0.85f);

		// apply uniforms
		addCloseButton();

		// create label	
		addWrappedLabel(Fonts.mediumFont, Assets.introText[Assets.languageIndex], 0.5f, 0.5f, getWidth() * 0.9f)
				.setColor(0xaaffff);
	}
}
