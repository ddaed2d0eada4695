/*
 * Maps store product ids to display prices, gold amounts and icons, and applies a completed
 * purchase to the game progress. purchase always starts with showMessageAndAds for the id, then
 * branches on it. Gold packs add their getCoins amount and notify progress listeners. The two
 * energy products call startInfinite with 3 or 2. The starter bundle marks the banner as shown and
 * grants items, 500 gold and startInfinite(2).
 */
package com.jalrinor.sweet_swap.shop;

import app.scene2.SceneManager;
import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.asset.Sounds;
import com.jalrinor.sweet_swap.progress.GameProgress;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.jalrinor.sweet_swap.ui.actor.SpeechBubble;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ShopProducts {

    /**
     * Language index 1 selects ruble strings and any other index selects dollar strings. Both
     * switches list the same ids, so a new product needs a case in each. An unknown id gets an
     * empty string.
     */
    public static String getPriceText(String productId) {
        // prices in rubles
        if (Assets.languageIndex == 1){
            return switch(productId) {
                case "gold_1_dollar" -> {
                    yield "69 руб";
                }
                case "gold_3_dollars" -> {
                    yield "199 руб";
                }
                case "gold_5_dollars" -> {
                    yield "339 руб";
                }
                case "gold_10_dollars" -> {
                    yield "689 руб";
                }
                case "gold_20_dollars" -> {
                    yield "1379 руб";
                }
                case "energy_three_days" ->{
                    yield "139 руб";
                }
                case "energy_day" ->{
                    yield "69 руб";
                }
                case "starter_bundle" ->{
                    yield "99 руб";
                }

                default -> "";
            };
        }

        // prices in dollars
        return switch(productId) {

            case "gold_1_dollar" -> {
                yield "0.99$";
            }
            case "gold_3_dollars" -> {
                yield "2.99$";
            }
            case "gold_5_dollars" -> {
                yield "4.99$";
            }
            case "gold_10_dollars" -> {
                yield "9.99$";
            }
            case "gold_20_dollars" -> {
                yield "19.99$";
            }
            case "energy_three_days" ->{
                yield "1.99$";
            }
            case "energy_day" ->{
                yield "0.99$";
            }
            case "starter_bundle" ->{
                yield "1.49$";
            }

            default -> "";
        };

    }

    /**
     * Only the five gold packs return coins. Every other id, the starter bundle included, returns
     * 0, so the bundle's 500 gold is granted in purchase rather than read from here.
     */
    public static int getCoins(String productId){
        return switch(productId) {

            case "gold_1_dollar" -> {
                yield 500;
            }
            case "gold_3_dollars" -> {
                yield 2000;
            }
            case "gold_5_dollars" -> {
                yield 3500;
            }
            case "gold_10_dollars" -> {
                yield 7500;
            }
            case "gold_20_dollars" -> {
                yield 16000;
            }
            default -> 0;
        };
    }

    /**
     * An unknown id falls back to the 1-dollar gold icon instead of null, so the energy products
     * and the bundle show that icon as well.
     */
    public static TextureRegion getProductIcon(String productId) {
        return switch(productId) {

            case "gold_1_dollar" -> {
                yield InterfaceSprites.goldIcon1Dollar;
            }
            case "gold_3_dollars" -> {
                yield InterfaceSprites.goldIcon3Dollars;
            }
            case "gold_5_dollars" -> {
                yield InterfaceSprites.goldIcon5Dollars;
            }
            case "gold_10_dollars" -> {
                yield InterfaceSprites.goldIcon10Dollars;
            }
            case "gold_20_dollars" -> {
                yield InterfaceSprites.goldIcon20Dollars;
            }




            default ->  InterfaceSprites.goldIcon1Dollar;
        };
    }

    public static void purchase(String productId, boolean isPeekEnabled){
        // This runs for every id, even one that matches no case below.
        GameProgress.getInstance().showMessageAndAds(productId);

        // There is no default case, so an unknown id gets nothing beyond the showMessageAndAds
        // call above.
        switch(productId) {

            // The amount comes from getCoins. For example, gold_10_dollars adds 7500 gold.
            case "gold_1_dollar", "gold_3_dollars", "gold_5_dollars", "gold_10_dollars", "gold_20_dollars" -> {
                int amount = getCoins(productId);
                Sounds.playSound(Sounds.buySound);
                GameProgress.getInstance().gainGold(amount);
                // Of all the branches, only the gold one calls notifyUpdated here.
                GameProgress.getInstance().notifyUpdated();
                // Assets.messages is indexed by Assets.languageIndex, so it needs an entry for every
                // variant in use.
                SceneManager.getInstance().addFirstEffect(new SpeechBubble(Assets.messages[Assets.languageIndex]));
            }
            // energy_three_days passes 3 to startInfinite. energy_day and the starter bundle below
            // both pass 2.
            case "energy_three_days" ->{
                Sounds.playSound(Sounds.buySound);
                GameProgress.getInstance().startInfinite(3);
                SceneManager.getInstance().addFirstEffect(new SpeechBubble(Assets.messages[Assets.languageIndex]));
            }
            case "energy_day" ->{
                Sounds.playSound(Sounds.buySound);
                GameProgress.getInstance().startInfinite(2);
                SceneManager.getInstance().addFirstEffect(new SpeechBubble(Assets.messages[Assets.languageIndex]));
            }
            // Unlike the other branches, the starter bundle shows no speech bubble.
            case "starter_bundle" ->{
                Sounds.playSound(Sounds.buySound);
                GameProgress.getInstance().markBannerShown();
                // Four calls add 3 of each item with ids 1 to 4.
                for(int i = 1; i <= 4; i++){
                    GameProgress.getInstance().addItem(i,3, false);
                }
                GameProgress.getInstance().gainGold(500);
                GameProgress.getInstance().startInfinite(2);
            }
        }
    }

}
