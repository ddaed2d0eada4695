/*
 * Shows the panel for running out of energy: a score badge, description texts, a TimerLabel in a
 * frame and a CoinButton. When rewarded ad 1 is available it adds a free "+1" button. That button
 * shows the ad only below maximum energy, and its completion listener adds one energy when
 * CooldownTimer reports a claim. onUpdate closes the panel as soon as energy is above zero.
 */
package com.jalrinor.sweet_swap.ui.actor;

import app.scene.SceneNode;
import app.scene2.SceneManager;
import app.scene.effect.Effect;
import app.scene.widget.Button;

import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.shop.CooldownTimer;
import com.jalrinor.sweet_swap.logic.api.ServiceLocator;
import com.jalrinor.sweet_swap.ui.button.CoinButton;
import com.jalrinor.sweet_swap.panels.ScoreBadge;
import com.jalrinor.sweet_swap.ui.text.TimerLabel;

import static com.jalrinor.sweet_swap.asset.Assets.*;
import static com.jalrinor.sweet_swap.asset.Fonts.*;
import static com.jalrinor.sweet_swap.texture.InterfaceSprites.*;

public class EnergyRefillScreen extends Effect {

    public EnergyRefillScreen() {
        super(interfaceSprite16, 0.68f, 0.85f);
        addCloseButton();
        setLabelText(energyRefillTexts[languageIndex]);

        final ScoreBadge scoreBadge = new ScoreBadge(this, 0.3f);
        scoreBadge.setCenterPercent(0.5f, 0.225f);
        addLabel(mediumFont, energyRefillDescTexts[languageIndex],
                0.5f, 0.425f).setColor(0xaaffff);

        final TimerLabel timerLabel = new TimerLabel(largeFont);
        timerLabel.setColor(0xaaffff);
        addChildNode(interfaceSprite38, 0.5f, 0.5f, 0.55f).addChild(timerLabel);
        timerLabel.setPositionDeferred(0.5f, 0.5f);

        addLabel(smallFont, energyRefillActionTexts[languageIndex],
                0.5f, 0.675f).setColor(0xaaffff);

        SceneNode coin = new CoinButton(this, 0.36f);
        coin.setCenterPercent(0.45f, 0.78f);
        // With rewarded ad 1 available the coin button stays at y 0.78 beside the ad button;
        // without it the else branch moves the coin down to 0.82.
        if (ServiceLocator.getAdApi().isRewardAvailable(1)) {
            final Button ad = addChildImage(interfaceSprite41, 0.36f, 0.45f, 0.9f);
            ad.addLabel(mediumBoldFont, freeTexts[languageIndex]);
            ad.addChildNode(interfaceSprite06, 0.5f, 1.3f, 0.5f).addLabel(mediumBoldFont, "+1",
                    0.5f, 0.5f);
            ad.setActionListener(() -> {
                // The ad is offered only while energy is below the maximum. At full energy a
                // SpeechBubble is pushed instead and no ad is shown.
                if (GameProgress.getInstance().getEnergy() <
                        GameProgress.getInstance().getMaxEnergy()) {
                    ServiceLocator.getAdApi().showRewardedAd(1);
                } else
                    SceneManager.getInstance().addFirstEffect(
                            new SpeechBubble(enoughEnergyTexts[languageIndex]));
            });
            ad.setCompletionListener(() -> {
                // Energy is granted only when the rewarded ad is reported as claimed. On that path
                // the timer is reset before the single energy is added.
                if (CooldownTimer.isClaimed()) {
                    CooldownTimer.reset();
                    GameProgress.getInstance().addOneEnergy();
                }
            });
        } else {
            coin.setCenterYPercent(0.82f);
        }
    }

    /**
     * Since any energy above zero closes the panel, the +1 from the ad closes it on the next
     * update.
     */
    @Override
    protected void onUpdate() {
        // hide runs only while energy is above zero; at zero the update does nothing.
        if (GameProgress.getInstance().getEnergy() > 0) {
            hide();
        }
    }
}
