package com.jalrinor.sweet_swap.unlock.level;

public class LevelDuration {
    public static long durationMillis(int bonus) {
        // The product is computed in int and then widened, so 3 hours gives 10,800,000 ms.
        return durationHours(bonus) * 1000 * 60 * 60;
    }

    public static int durationHours(int bonus) {
        switch (bonus) {
            case 1:
            case 2:
                return 3;
        }
        return 0;
    }
}
