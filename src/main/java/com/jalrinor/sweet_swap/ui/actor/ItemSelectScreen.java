/*
 * Prompts a choice among three quests: a wrapped prompt sits at the top, then one ResultBanner for
 * each of QuestManager's quests 0, 1 and 2.
 */
package com.jalrinor.sweet_swap.ui.actor;

import app.scene.effect.Effect;

import com.jalrinor.sweet_swap.unlock.level.quest.QuestManager;
import com.jalrinor.sweet_swap.panels.ResultBanner;
import com.jalrinor.sweet_swap.ui.text.TextLabel;

import static com.jalrinor.sweet_swap.asset.Assets.*;
import static com.jalrinor.sweet_swap.asset.Fonts.*;
import static com.jalrinor.sweet_swap.texture.InterfaceSprites.*;

public class ItemSelectScreen extends Effect {

    public ItemSelectScreen() {
        super(interfaceSprite16, 0.9f, 0.9f);
        setLabelText(itemSelectTexts[languageIndex]);

        buildHeader();
        pulseAt(0.05f);
        addItemButtons();
    }

    private void addItemButtons() {
        // Banners step down 0.25 from 0.35, so they sit at 0.35, 0.6 and 0.85.
        for (int i = 0; i < 3; i++) {
            ResultBanner item = new ResultBanner(this, 0.85f,
                    QuestManager.getInstance().getQuest(i));
            item.setCenterPercent(0.5f, i * 0.25f + 0.35f);
        }

    }

    private void buildHeader() {
        TextLabel text = addWrappedLabel(mediumFont, itemPromptTexts[languageIndex], 0.5f, 0.17f,
                getWidth() * 0.95f);
        text.setColor(0xaaffff);
    }
}
