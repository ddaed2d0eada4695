/*
 * Announces a given number. On construction it plays the buy sound, shows an icon and fills the
 * numbered text with the number; its single button hides the panel.
 */
package com.jalrinor.sweet_swap.ui.actor;

import app.scene.effect.Effect;

import com.jalrinor.sweet_swap.asset.Sounds;

import static com.jalrinor.sweet_swap.asset.Assets.*;
import static com.jalrinor.sweet_swap.asset.Fonts.*;
import static com.jalrinor.sweet_swap.texture.InterfaceSprites.*;

public class NumberedInfoScreen extends Effect {

    public NumberedInfoScreen(int number) {
        super(interfaceSprite48, 0.68f);
        setLabelText(numberedTitleTexts[languageIndex]);

        // The sound plays when the panel is constructed.
        Sounds.playSound(Sounds.buySound);
        addChildNode(interfaceSprite04, 0.3f, 0.5f, 0.35f);
        // String.replace swaps every '%', so a number of 5 turns each '%' into "5".
        addWrappedLabel(largeFont, numberedTexts[languageIndex].replace("%", "" + number),
                0.5f, 0.6f, getWidth() * 0.7f).setColor(0xaaffff);
        addOverlayLabel(interfaceSprite51, numberedButtonTexts[languageIndex], mediumFont,
                0.5f, 0.5f, 0.8f).setActionListener(() -> hide());
    }

    /**
     * Empty override: the superclass update does not run, so the panel changes only when its
     * button calls hide.
     */
    @Override
    protected void onUpdate() {
    }
}
