/*
 * PANEL THAT SHOWS AN ENERGY BADGE AND A TIMER LABEL, WITH A PLUS BUTTON. ON UPDATE, A CLICK ON
 * THE BUTTON PASSES A NEW EnergyInfoScreen TO SceneManager.addFirstEffect.
 */
package com.jalrinor.sweet_swap.panels;

import app.scene.SceneNode;
import app.scene2.SceneManager;
import app.scene.widget.Button;

import com.jalrinor.sweet_swap.asset.Fonts;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.ui.actor.EnergyInfoScreen;
import com.jalrinor.sweet_swap.ui.text.TimerLabel;

public class PlayButton extends SceneNode {

    private Button nextButton;

    public PlayButton(SceneNode parent, float width) {

        setRegion(InterfaceSprites.interfaceSprite50);

        parent.addChild(this);
        setWidthKeepAspect(width);

        // ENERGY BADGE

        new ScoreBadge(this, 0.45f).setCenterPercent(0.05f, 0.5f);

        // TIMER

        TimerLabel timerLabel = new TimerLabel(Fonts.smallFont);
        // ADDED BEFORE setPositionDeferred, SO THE LABEL ALREADY HAS THIS NODE AS ITS PARENT.
        addChild(timerLabel);

        timerLabel.setPositionDeferred(0.5f,0.5f);
        timerLabel.setColor(0xff5500ff);

        // KEPT IN A FIELD BECAUSE update POLLS IT FOR CLICKS.
        nextButton = addChildImage(InterfaceSprites.plusButtonSprite, 0.35f, 0.95f, 0.5f);
    }

    //================================================================================================================
    // UPDATE
    //================================================================================================================

    @Override
    public void update() {

        super.update();

        if (nextButton.isClicked()) {
            SceneManager.getInstance().addFirstEffect(new EnergyInfoScreen());
        }
    }


}
