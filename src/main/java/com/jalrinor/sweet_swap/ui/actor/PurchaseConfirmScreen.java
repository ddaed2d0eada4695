/*
 * Asks the player to confirm claiming a Quest's reward. The action button acts only while the
 * quest is claimable: it pushes ItemSelectScreen and then calls claimReward. onUpdate hides the
 * panel whenever the quest is not claimable, whatever made it so.
 */
package com.jalrinor.sweet_swap.ui.actor;

import app.scene2.SceneManager;
import app.scene.effect.Effect;
import app.scene.widget.Button;

import com.jalrinor.sweet_swap.unlock.level.quest.Quest;
import com.jalrinor.sweet_swap.ui.text.TextLabel;

import static com.jalrinor.sweet_swap.asset.Assets.*;
import static com.jalrinor.sweet_swap.asset.Fonts.*;
import static com.jalrinor.sweet_swap.texture.InterfaceSprites.*;

public class PurchaseConfirmScreen extends Effect {

    private Quest state;
    private Button actionButton;

    public PurchaseConfirmScreen(Quest quest) {
        super(panelBackground, 0.95f);
        state = quest;
        setLabelText(confirmTexts[languageIndex]);

        buildLayout();
    }

    private void buildLayout() {
        TextLabel info = addLabel(mediumFont, state.getDescription(), 0.5f, 0.2f);
        info.setColor(0xaaffff);
        // The description is fitted to the panel first and only then recentered at 0.55, replacing
        // its initial y of 0.2.
        info.fitToParent(1f, 1f);
        info.setCenterPercent(0.5f, 0.55f);

        actionButton = addChildImage(interfaceSprite51, 0.35f, 0.5f, 0.92f);
        actionButton.addLabel(mediumBoldFont, confirmButtonTexts[languageIndex]);
        actionButton.setActionListener(() -> {
            if (state.isClaimable()) {
                // The selection screen is pushed before the reward is claimed. A tap on an
                // unclaimable quest does nothing.
                SceneManager.getInstance().addFirstEffect(new ItemSelectScreen());
                state.claimReward();
            }
        });
    }

    @Override
    public void onUpdate() {
        // Unlike the panels with empty overrides, this one keeps the inherited update by calling
        // super first.
        super.onUpdate();
        // Once the quest is no longer claimable, hide runs on every update.
        if (!state.isClaimable()) {
            hide();
        }
    }
}
