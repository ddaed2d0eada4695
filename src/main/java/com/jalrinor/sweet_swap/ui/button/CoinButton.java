/*
 * A shop button that refills energy for 500 when energy has run out, and otherwise shows a
 * localized speech bubble saying a refill only works when empty. The label, icon and "+max energy"
 * badge are all placed in the constructor as fractions of the button's size.
 */
package com.jalrinor.sweet_swap.ui.button;

import app.scene.SceneNode;
import app.scene.widget.Button;
import app.scene2.SceneManager;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.ui.actor.SpeechBubble;
import com.jalrinor.sweet_swap.ui.text.TextLabel;

public class CoinButton extends Button {

    public CoinButton(SceneNode parent, float size) {
        parent.addChild(this);
        setRegion(InterfaceSprites.interfaceSprite51);
        setWidthKeepAspect(size);

        TextLabel label = placeLabel(Fonts.mediumBoldFont, "500", 0.4f, 0.5f);
        label.setColor(0xffffffff);

        addChildNode(InterfaceSprites.interfaceSprite04, 0.35f, 0.8f, 0.5f);
        setActionListener(() -> {
            // Energy must be exactly zero to try the purchase. If purchase(500) returns false,
            // energy is left unchanged and no message is shown.
            if (GameProgress.getInstance().getEnergy() == 0) {
                if (GameProgress.getInstance().purchase(500)) {
                    GameProgress.getInstance().refillEnergy();
                }
            } else {
                SceneManager.getInstance().addFirstEffect(new SpeechBubble(Assets.refillOnlyWhenEmptyTexts[Assets.languageIndex]));
            }
        });

        SceneNode coin = addChildNode(InterfaceSprites.interfaceSprite06, 0.5f, 1.3f, 0.5f);
        // The text is built once here, so the badge keeps the max energy as it was at
        // construction.
        coin.addLabel(Fonts.mediumBoldFont, ("+" + GameProgress.getInstance().getMaxEnergy()), 0.5f, 0.5f);
    }
}
