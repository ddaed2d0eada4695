/*
 * Builds the starter bundle offer panel. It holds a title, a backdrop sprite, the bundle's items
 * with quantity labels, a buy button and two price labels. Tapping buy asks the play-services API
 * from ServiceLocator to purchase "starter_bundle". When the panel completes, it hides itself if
 * GameProgress reports that the banner has been shown.
 */
package com.jalrinor.sweet_swap.ui.actor;

import app.scene.SceneNode;
import app.scene.effect.Effect;
import app.scene.widget.Button;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.bonus.BonusTiers;
import com.jalrinor.sweet_swap.logic.api.ServiceLocator;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.shop.ShopProducts;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.ui.text.TextLabel;
import com.jalrinor.sweet_swap.unlock.level.texture.EnergyTimer;

public class ShopPanel extends Effect
{
	public ShopPanel()
	{
		super(0.75f);
		setCenterYPercent(0.40f);
		setLabelText(com.jalrinor.sweet_swap.asset.Assets.starterBundleTitle[com.jalrinor.sweet_swap.asset.Assets.languageIndex]);

		addChildNode(InterfaceSprites.interfaceSprite28, 0.70f, 0.5f, 1.20f);

		addBoosterButtons();
		addCloseButton();
		addStarterBundleButton();
		addPriceLabels();

		setCompletionListener(() ->
		{
			if (GameProgress.getInstance().isBannerShown())
				hide();
		});
	}

	private void addStarterBundleButton()
	{
		Button starterButton = addChildImage(InterfaceSprites.interfaceSprite51, 0.40f, 0.50f, 0.80f);

			// The button shows the localised buy text. It does not track the purchase result; it
			// only sends the request.
			starterButton.addLabel(Fonts.mediumBoldFont, com.jalrinor.sweet_swap.asset.Assets.buyText[com.jalrinor.sweet_swap.asset.Assets.languageIndex]);
			starterButton.setActionListener(() -> {
				ServiceLocator.getPlayServicesApi().purchase("starter_bundle");
		});
	}

	private void addPriceLabels()
	{
		// The first price text is fixed by language: index 1 shows "699p" and every other index
		// shows "9.99$". The second text comes from ShopProducts for the same product.
		TextLabel priceLabel = addLabel(Fonts.smallFont, (com.jalrinor.sweet_swap.asset.Assets.languageIndex == 1 ? "699p" : "9.99$"), 0.82f, 0.77f);
		priceLabel.setColor(0xff5500ff);

		SceneNode gemNode = priceLabel.addChildNode(InterfaceSprites.interfaceSprite46, 1.10f, 0.5f, 0.5f);
		// The gem icon's height is cut to 4% of its size and then recentred vertically on its
		// label.
		gemNode.setHeight(gemNode.getHeight() * 0.04f);
		gemNode.setCenterYPercent(0.5f);

		priceLabel = addLabel(Fonts.mediumFont, ShopProducts.getPriceText("starter_bundle"), 0.82f, 0.84f);
		priceLabel.setColor(0xff5500ff);
	}

	private void addBoosterButtons()
	{
		// The third argument steps by 0.21 per tier, giving 0.16, 0.37, 0.58 and 0.79. The outer
		// tiers 1 and 4 get size 0.35 and the middle tiers 0.25. Each tier carries an "x3" label.
		for (int i = 1; i <= 4; i++)
			addChildNode(BonusTiers.getTierSprite(i), 0.15f, (i-1) * 0.21f + 0.16f, (i == 1 || i == 4) ? 0.35f : 0.25f).addLabel(Fonts.smallFont, "x3", 0.5f, 1.25f).setColor(0xff5500ff);

		addChildNode(InterfaceSprites.interfaceSprite13, 0.20f, 0.38f, 0.5f).addLabel(Fonts.smallFont, "x500", 0.5f, 1.25f).setColor(0xff5500ff);

		SceneNode node = addChildNode(InterfaceSprites.interfaceSprite06, 0.2f, 0.6f, 0.5f);
		node.addChildNode(InterfaceSprites.interfaceSprite07, 0.5f, 0.55f, 0.5f);
		// The "%" in the localised template is replaced by the hours that EnergyTimer gives for
		// type 2. For example, a template "% h" with 12 hours becomes "12 h".
		node.addLabel(Fonts.smallFont, Assets.hoursTemplate[Assets.languageIndex].replace("%", "" + EnergyTimer.hoursForType(2)), 0.5f, 1.25f).setColor(0xff5500ff);
	}
}
