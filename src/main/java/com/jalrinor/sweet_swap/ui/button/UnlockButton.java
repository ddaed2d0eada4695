/*
 * A button offering a shop deal that opens a ShopPanel when either the button or its overlay coin
 * is tapped. It removes itself from its parent once the banner is marked as shown. tryCreate
 * decides whether the button appears at all.
 */
package com.jalrinor.sweet_swap.ui.button;

import app.scene.SceneNode;
import app.scene.widget.Button;
import app.scene2.SceneManager;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.ui.actor.ShopPanel;

public class UnlockButton extends Button {

    public UnlockButton(SceneNode parent, float size) {
        parent.addChild(this);
        setRegion(InterfaceSprites.interfaceSprite52);
        setWidthKeepAspect(size);

        addLabelFlipped(Assets.offerTexts[Assets.languageIndex], Fonts.mediumBoldFont, 0.5f, 0.45f);

        SceneNode coin = addOverlayNode(InterfaceSprites.interfaceSprite28, 0.8f, 0.5f, -1);
        // Both checks run whenever the listener fires. The same call that opens the panel may also
        // detach the button if the banner is already shown.
        setCompletionListener(() -> {
            if (isClicked() || coin.isTapped())
                SceneManager.getInstance().addFirstEffect(new ShopPanel());
            if (GameProgress.getInstance().isBannerShown())
                getParent().removeChild(this);
        });
    }

    public static UnlockButton tryCreate(SceneNode parent, float size, float x, float y) {
        // Returns null below a total progress of 6 (for example, 5) or when the banner is already
        // shown, so callers must handle null.
        if (GameProgress.getInstance().getTotalProgress() < 6)
            return null;
        if (GameProgress.getInstance().isBannerShown())
        {
            System.out.println("Already bought");
            return null;
        }

        UnlockButton button = new UnlockButton(parent, size);
        button.setCenterPercent(x, y);
        return button;
    }
}
