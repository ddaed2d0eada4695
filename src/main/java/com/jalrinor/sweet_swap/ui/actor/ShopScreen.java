/*
 * Sells items of one bonus tier for gold. The header shows the tier sprite, the owned count and
 * the bonus text, and three rows offer 1, 3 or 5 items at 0, 10 or 20 percent off. Row index i
 * drives getAmount, getDiscount and calculatePrice alike. On each update the owned-count label
 * refreshes only when the count changed, then the row buttons are polled. A buy spends gold if
 * there is enough; otherwise it opens GoldShopScreen and a speech bubble.
 */
package com.jalrinor.sweet_swap.ui.actor;

import app.scene.SceneNode;
import app.scene2.SceneManager;
import app.scene.effect.Effect;
import app.scene.widget.Button;

import com.jalrinor.sweet_swap.asset.Sounds;
import com.jalrinor.sweet_swap.bonus.BonusTiers;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.panels.MoveCounter;
import com.jalrinor.sweet_swap.ui.text.TextLabel;

import java.util.ArrayList;

import static com.jalrinor.sweet_swap.asset.Assets.*;
import static com.jalrinor.sweet_swap.asset.Fonts.*;
import static com.jalrinor.sweet_swap.texture.InterfaceSprites.*;

public class ShopScreen extends Effect {

    private TextLabel priceLabel;
    /**
     * Bonus tier sold here. It selects the sprites, bonus label and base price, and it is the item
     * whose count is shown and bought.
     */
    private int level;
    private ArrayList<Button> buttons = new ArrayList<>();

    public ShopScreen(int level) {
        super(interfaceSprite16, 0.7f, 0.8f);
        this.level = level;

        setLabelText(panelTitleTexts[languageIndex]);
        setCenterPercent(0.5f, 0.45f);
        addCloseButton();

        buildHeader();
        addRows();
        addHelpButton();
    }

    // Discounted price, rounded down to a multiple of 5
    private int calculatePrice(int index) {
        // Example: with a bonus amount of 30, row 1 gives 30 * 3 * 90 / 100 = 81, rounded down to
        // 80. Row 2 gives 30 * 5 * 80 / 100 = 120, which stays 120. The int cast happens before
        // dividing by 5.
        int amount = getAmount(index);
        return (int) (BonusTiers.getBonusAmount(level) * amount *
                (100 - getDiscount(index)) / 100f) / 5 * 5;
    }

    /**
     * Quantity by row: 0 buys 1, 1 buys 3 and 2 buys 5. Any other index also gives 1.
     */
    private int getAmount(int index) {
        switch (index) {
            case 1:
                return 3;
            case 2:
                return 5;
            case 0:
            default:
                return 1;
        }
    }

    /**
     * Discount percent by row: 0, 10 and 20. Any other index gets none.
     */
    private int getDiscount(int index) {
        switch (index) {
            case 1:
                return 10;
            case 2:
                return 20;
            case 0:
            default:
                return 0;
        }
    }

    private void addRows() {
        for (int i = 0; i < 3; i++) {
            // Rows step down 0.12 from 0.55, so they sit at 0.55, 0.67 and 0.79.
            SceneNode sign = addChildNode(interfaceSprite03, 0.85f, 0.5f, i * 0.12f + 0.55f);
            sign.addChildWithSize(BonusTiers.getTierSprite(level), 0.2f, 0.85f, 0.2f, 0.5f);
            sign.addLabel(mediumFont, "x" + getAmount(i), 0.35f, 0.55f).setColor(0xaaffff);

            final Button button = sign.addChildImage(interfaceSprite51, 0.45f, 0.72f, 0.5f);
            // The price is computed once, when the row is built.
            button.placeLabel(mediumBoldFont, "" + calculatePrice(i), 0.35f, 0.5f);
            button.addChildNode(interfaceSprite04, 0.32f, 0.75f, 0.5f);
            buttons.add(button);
        }
    }

    private void buildHeader() {
        addChildWithSize(BonusTiers.getTierSprite(level), 0.3f, 0.2f, 0.5f, 0.2f);
        priceLabel = addWrappedLabel(mediumFont, "", 0.65f, 0.25f, getWidth() * 0.5f);
        priceLabel.setColor(0xff5500ff);
        refreshPriceLabel();

        SceneNode bonus = addChildNode(interfaceSprite50, 0.82f, 0.5f, 0.4f);
        bonus.addWrappedLabel(smallFont, BonusTiers.getLabel(level), 0.5f, 0.5f,
                getWidth() * 0.75f).setColor(0xaaffff);
    }

    private void addHelpButton() {
        MoveCounter moveCount = new MoveCounter(this, 0.35f);
        moveCount.setCenterPercent(0.5f, 0.93f);
    }

    private void purchaseItems() {
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).isClicked()) {
                int amount = getAmount(i);
                int price = calculatePrice(i);
                // Only a balance that covers the full price buys; an exact match, such as 80 gold
                // for a price of 80, is enough. Items are added before the gold is spent.
                if (GameProgress.getInstance().getGold() >= price) {
                    GameProgress.getInstance().addItemAmount(level, amount);
                    GameProgress.getInstance().spendGold(price);
                    Sounds.playSound(Sounds.buySound);
                } else {
                    // Both panels go through addFirstEffect: the gold shop first, then the bubble.
                    SceneManager.getInstance().addFirstEffect(new GoldShopScreen());
                    SceneManager.getInstance().addFirstEffect(
                            new SpeechBubble(noGoldSpeechTexts[languageIndex]));
                }
            }
        }
    }

    /**
     * Despite its name, this caches the item count for level. Since -1 differs from any count of
     * zero or more, the first refresh always writes the text.
     */
    private int lastGold = -1;

    private void refreshPriceLabel() {
        // Skips setText and repositioning when the count is unchanged.
        if (lastGold == GameProgress.getInstance().getItem(level)) {
            return;
        }
        lastGold = GameProgress.getInstance().getItem(level);
        priceLabel.setText(priceLabelTexts[languageIndex] + "\n" +
                GameProgress.getInstance().getItem(level));
        priceLabel.setCenterPercent(0.75f, 0.25f);
    }

    @Override
    protected void onUpdate() {
        // The refresh runs before the purchase check, so a purchase made in this update appears in
        // the label on the next one.
        super.onUpdate();

        refreshPriceLabel();
        purchaseItems();
    }
}
