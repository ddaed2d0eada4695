package com.jalrinor.sweet_swap.unlock.level.texture;

import com.jalrinor.sweet_swap.asset.Assets;

public class EnergyTimer {
    public static long nextRefillTime(int timerType) {
        // Adds the duration to the current time; type 1 gives now plus 7,200,000 ms.
        return System.currentTimeMillis() + hoursForType(timerType) * 60 * 60 * 1000L;
    }

    public static int durationForKey(String product) {
        return hoursForType(keyToType(product));
    }

    public static int keyToType(String key) {
        byte b = -1;

        int hashCode = key.hashCode();
        // The switch on the hash code narrows the key, and equals confirms it, since different
        // strings can share a hash code.
        switch (hashCode) {
            case 1465344357:
                if (key.equals("energy_day")) {
                    b = 0;
                }
                break;
            case 1652986991:
                if (key.equals("energy_three_days")) {
                    b = 1;
                }
                break;
        }

        // energy_day maps to type 2 (24 hours) and energy_three_days to type 3; unknown keys give
        // type 0.
        switch (b) {
            case 0:
                return 2;
            case 1:
                return 3;
        }

        return 0;
    }

    public static String formatDuration(String key) {
        return Assets.energyDurationText[Assets.languageIndex].replace("%", "" + durationForKey(key));
    }

    public static int hoursForType(int timerType) {
        switch (timerType) {
            case 1:
                return 2;
            case 2:
                return 24;
            case 3:
                return 72;
        }

        // Type 0 and any other unlisted value default to 1 hour, so an unknown key still formats
        // as 1.
        return 1;
    }
}
