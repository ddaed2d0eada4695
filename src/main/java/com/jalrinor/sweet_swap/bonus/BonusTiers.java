/*
 * Maps a bonus tier number to its display data: a label in the current language from Assets, an
 * interface icon and a bonus amount. Tier 0 has a label and an icon but amount 0 and is not valid;
 * tiers 1 to 4 are valid. Numbers outside 0 to 4 give an empty label, a null icon and amount 0.
 */
package com.jalrinor.sweet_swap.bonus;

import com.jalrinor.sweet_swap.asset.Assets;
import com.jalrinor.sweet_swap.texture.InterfaceSprites;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class BonusTiers {

    /**
     * Each label array is indexed by Assets.languageIndex, so every array needs an entry for each
     * language.
     */
    public static String getLabel(int i) {
        if (i != 0) {
            if (i == 1) {
                return Assets.tierLabel1[Assets.languageIndex];
            }
            if (i == 2) {
                return Assets.tierLabel2[Assets.languageIndex];
            }
            if (i == 3) {
                return Assets.tierLabel3[Assets.languageIndex];
            }
            if (i == 4) {
                return Assets.tierLabel4[Assets.languageIndex];
            }
            return "";
        }
        return Assets.tierLabel0[Assets.languageIndex];
    }

    public static TextureRegion getTierSprite(int i) {
        if (i != 0) {
            if (i == 1) {
                return InterfaceSprites.swapBoosterIcon;
            }
            if (i == 2) {
                return InterfaceSprites.removeBoosterIcon;
            }
            if (i == 3) {
                return InterfaceSprites.rowBoosterIcon;
            }
            if (i == 4) {
                return InterfaceSprites.columnBoosterIcon;
            }
            return null;
        }
        return InterfaceSprites.interfaceSprite04;
    }

    /**
     * Tier 1 gives 300, tier 2 gives 400, and tiers 3 and 4 both give 500.
     */
    public static int getBonusAmount(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i == 3 || i == 4) {
                    return 500;
                }
                return 0;
            }
            return 400;
        }
        return 300;
    }

    public static boolean isValidTier(int i) {
        return i >= 1 && i <= 4;
    }
}
