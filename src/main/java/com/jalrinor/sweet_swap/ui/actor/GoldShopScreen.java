/*
 * Lists gold packs for real-money purchase, with the current gold total shown beside them. addRows
 * builds one row per key from getGoldKey, showing its icon, coin count, price and a buy button
 * collected in rows. onUpdate polls these buttons each frame and sends a clicked row's key to the
 * play services purchase call. The total label re-reads the gold amount through its completion
 * listener.
 */
package com.jalrinor.sweet_swap.ui.actor;

import app.scene.SceneNode;
import app.scene.effect.Effect;
import app.scene.widget.Button;

import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.shop.ShopProducts;
import com.jalrinor.sweet_swap.logic.api.ServiceLocator;
import com.jalrinor.sweet_swap.ui.text.TextLabel;

import java.util.ArrayList;

import static com.jalrinor.sweet_swap.asset.Assets.*;
import static com.jalrinor.sweet_swap.asset.Fonts.*;
import static com.jalrinor.sweet_swap.texture.InterfaceSprites.*;

public class GoldShopScreen extends Effect {

    private TextLabel totalLabel;
    /**
     * Buy buttons in row order. onUpdate maps position i back to getGoldKey(i); the two line up
     * because every index from 0 to 4 yields a key.
     */
    private ArrayList<Button> rows = new ArrayList<>();

    public GoldShopScreen() {
        super(interfaceSprite16, 0.9f, 0.9f);
        setLabelText(panelTitleTexts[languageIndex]);
        addRows();

        buildTotal();
        addCloseButton();
    }

    private void buildTotal() {
        addChildNode(interfaceSprite04, 0.15f, 0.35f, 0.9f);

        SceneNode pivot = addChildNode(interfaceSprite38, 0.325f, 0.625f, 0.9f);
        totalLabel = pivot.addLabel(mediumFont, "", 0, 0);
        // The number is set once here and kept current afterwards through setCompletionListener.
        totalLabel.setNumber(GameProgress.getInstance().getGold());
        totalLabel.setPositionDeferred(0.5f, 0.45f);
        totalLabel.setCompletionListener(() -> totalLabel.
                setNumber(GameProgress.getInstance().getGold()));
        totalLabel.setColor(0xaaffff);
    }

    private void addRows() {
        for (int i = 0; i < 5; i++) {
            String key = getGoldKey(i);
            if (key != null) {
                // Rows step down 0.12 from 0.2, so they are centered at 0.2, 0.32, 0.44, 0.56 and
                // 0.68.
                SceneNode sign = addChildNode(interfaceSprite03, 0.8f, 0.5f, i * 0.12f + 0.2f);
                sign.addChildNode(ShopProducts.getProductIcon(key), 0.18f, 0.18f, 0.5f);
                sign.addLabel(mediumFont, "x" + ShopProducts.getCoins(key), 0.4f, 0.5f).setColor(0xaaffff);

                Button button = sign.addChildImage(interfaceSprite51, 0.35f, 0.75f, 0.42f);
                rows.add(button);
                button.addLabel(smallFont, "" + ShopProducts.getPriceText(getGoldKey(i)),
                        0.5f, 1.2f).setColor(0xaaffff);
                button.addLabel(mediumBoldFont, goldBuyTexts[languageIndex], 0.5f, 0.45f);
            }
        }
    }

    @Override
    protected void onUpdate() {
        if (button != null && button.isClicked()) {
            hide();
        }
        // Clicks are polled on each update rather than handled by listeners. Each clicked row
        // starts a purchase for the key at the same index.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).isClicked()) {
                ServiceLocator.getPlayServicesApi().purchase(getGoldKey(i));
            }
        }
    }

    /**
     * Maps a row index to a product key; any index outside 0 to 4 returns null, which addRows
     * skips.
     */
    private String getGoldKey(int index) {
        switch (index) {
            case 0:
                return "gold_1_dollar";
            case 1:
                return "gold_3_dollars";
            case 2:
                return "gold_5_dollars";
            case 3:
                return "gold_10_dollars";
            case 4:
                return "gold_20_dollars";
        }
        return null;
    }
}
