/*
 * Increments the three level achievements by the player's total progress, then unlocks each
 * achievement whose predecessor is already unlocked. Nothing is sent unless the play services API
 * reports the player as signed in.
 */
package com.jalrinor.sweet_swap.logic.api;

import com.jalrinor.sweet_swap.R;
import com.jalrinor.sweet_swap.progress.GameProgress;

import java.util.ArrayList;

public class AchievementUnlocker implements Callback {
    private ArrayList<Integer> levelIds = new ArrayList<>();

    public AchievementUnlocker() {
        init();
    }

    /**
     * The order added here is the chain order used by unlockNextLevels: index i unlocks index i +
     * 1.
     */
    private void init() {
        levelIds.add(R.string.achievement_levels_1);
        levelIds.add(R.string.achievement_levels_2);
        levelIds.add(R.string.achievement_levels_3);
    }

    @Override
    public void updateAchievements() {
        if (!ServiceLocator.getInstance().getPlayServicesApi().isSignedIn()) return;

        int level = GameProgress.getInstance().getTotalProgress();

        // Every achievement gets the same amount, the whole total progress, not a share of it.
        for (int i = 0; i< levelIds.size(); i++){
            ServiceLocator.getInstance().getPlayServicesApi().incrementAchievement(levelIds.get(i), level);
        }

        unlockNextLevels(levelIds);
    }

    private void unlockNextLevels(ArrayList<Integer> levelIds) {
        try {
            // Stops one short of the end because the last achievement has no successor. With three
            // ids, i is 0 and 1: the first being unlocked unlocks the second, and the second being
            // unlocked unlocks the third. An exception ends the loop early and is only printed.
            for (int i = 0; i < levelIds.size() - 1; i++) {
                if (ServiceLocator.getInstance().getPlayServicesApi().isAchievementUnlocked(levelIds.get(i))) {
                    ServiceLocator.getInstance().getPlayServicesApi().unlockAchievement(levelIds.get(i + 1));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
