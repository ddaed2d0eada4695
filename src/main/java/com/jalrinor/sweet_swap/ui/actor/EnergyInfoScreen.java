/*
 * Builds a static info panel: a title, a ScoreBadge with an icon near the top, and three stacked
 * cards. The cards are a CoinButton and InfoButtons keyed "energy_day" and "energy_three_days",
 * centered at heights 0.45, 0.65 and 0.85.
 */
package com.jalrinor.sweet_swap.ui.actor;

import app.scene.SceneNode;
import app.scene.effect.Effect;

import com.jalrinor.sweet_swap.ui.button.CoinButton;
import com.jalrinor.sweet_swap.ui.button.InfoButton;
import com.jalrinor.sweet_swap.panels.ScoreBadge;

import static com.jalrinor.sweet_swap.asset.Assets.*;
import static com.jalrinor.sweet_swap.texture.InterfaceSprites.*;

public class EnergyInfoScreen extends Effect {

    public EnergyInfoScreen() {
        super(interfaceSprite16, 0.68f, 0.85f);
        setLabelText(panelTitleTexts[languageIndex]);

        addCloseButton();
        addBanner();
        addCards();
    }

    private void addCards() {
        SceneNode coin = new CoinButton(this, 0.36f);
        coin.setCenterPercent(0.5f, 0.45f);

        SceneNode minute = new InfoButton(this, 0.36f, "energy_day");
        minute.setCenterPercent(0.5f, 0.65f);

        SceneNode hour = new InfoButton(this, 0.36f, "energy_three_days");
        hour.setCenterPercent(0.5f, 0.85f);
    }

    private void addBanner() {
        final ScoreBadge scoreBadge = new ScoreBadge(this, 0.3f);
        scoreBadge.setCenterPercent(0.5f, 0.225f);
        scoreBadge.addIcon(1.0f, 1.15f);
    }

    /**
     * The empty body replaces the inherited update instead of extending it, because super.onUpdate
     * is not called.
     */
    @Override
    protected void onUpdate() {
    }
}
