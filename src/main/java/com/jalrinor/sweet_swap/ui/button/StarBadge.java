/*
 * A reward-video badge tied to an ad slot index, created only through create. Each update it
 * starts the rewarded ad on a click when a reward is available, then stays selected until the slot
 * reports a reward available again.
 */
package com.jalrinor.sweet_swap.ui.button;

import app.scene.SceneNode;
import app.scene.widget.Button;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.logic.api.ServiceLocator;

public class StarBadge extends Button {

    private int index;

    /**
     * Private so that every instance goes through create, which sets index, sprite, size and
     * position.
     */
    private StarBadge() { }

    public static StarBadge create(SceneNode parent, float width, float x, float y, int index) {
        StarBadge badge = new StarBadge();
        badge.index = index;
        badge.setRegion(InterfaceSprites.interfaceSprite41);
        parent.addChild(badge);
        badge.setWidthKeepAspect(width);
        badge.setCenterPercent(x, y);
        badge.addLabel(Fonts.mediumFont, Assets.videoLabels[Assets.languageIndex]);
        return badge;
    }

    @Override
    public void update() {
        super.update();

        try {
            // A badge selected after showing an ad is released once the slot has a reward ready
            // again.
            if (isSelected() && ServiceLocator.getAdApi().isRewardAvailable(index))
                select(false);
            if (isClicked() && ServiceLocator.getAdApi().isRewardAvailable(index)) {
                ServiceLocator.getAdApi().showRewardedAd(index);
                // Marking it selected keeps it in that state until the check above releases it.
                setSelectedAnimated(true, true);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
