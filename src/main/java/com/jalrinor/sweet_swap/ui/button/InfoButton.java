/*
 * A button that shows a buy caption, a duration and a price, each derived from the given
 * productId, plus a coin badge. When tapped, it either starts a purchase of that product through
 * the play services API or, when energy is infinite, shows a localized bubble instead.
 */
package com.jalrinor.sweet_swap.ui.button;

import app.scene.SceneNode;
import app.scene.widget.Button;
import app.scene2.SceneManager;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.unlock.level.texture.EnergyTimer;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.shop.ShopProducts;
import com.jalrinor.sweet_swap.logic.api.ServiceLocator;
import com.jalrinor.sweet_swap.ui.actor.SpeechBubble;
import com.jalrinor.sweet_swap.ui.text.TextLabel;

public class InfoButton extends Button {

    public InfoButton(SceneNode parent, float size, String productId) {
        parent.addChild(this);
        setRegion(InterfaceSprites.interfaceSprite51);
        setWidthKeepAspect(size);

        addLabel(Fonts.mediumBoldFont, Assets.goldBuyTexts[Assets.languageIndex]);

        // Both small labels take their text from productId once, at construction, so they keep
        // those values while the button exists.
        TextLabel label = addLabel(Fonts.smallFont, EnergyTimer.formatDuration(productId), 0.5f, -0.5f);
        label.setColor(0xaaffff);

        label = addLabel(Fonts.smallFont, ShopProducts.getPriceText(productId), -0.35f, 0.5f);
        label.setColor(0xaaffff);

        SceneNode coin = addChildNode(InterfaceSprites.interfaceSprite06, 0.5f, 1.3f, 0.5f);
        coin.addChildWithSize(InterfaceSprites.interfaceSprite07, 0.5f, 0.5f, 0.55f, 0.5f);
        setActionListener(() -> {
            // While isInfinite is true, no purchase is started. The captured productId is passed
            // through unchanged otherwise.
            if (GameProgress.getInstance().isInfinite())
                SceneManager.getInstance().addFirstEffect(new SpeechBubble(Assets.enoughEnergyTexts[Assets.languageIndex]));
            else ServiceLocator.getPlayServicesApi().purchase(productId);
        });
    }
}
