/*
 * Sends gameplay events to Firebase Analytics as named events with typed Bundle parameters. The
 * analytics instance is taken once in the constructor. Each method skips logging when that
 * instance is null.
 */
package com.jalrinor.sweet_swap.logic.api;

import android.os.Bundle;

import com.jalrinor.sweet_swap.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsLogger implements Sink {
    private FirebaseAnalytics analytics = null;

    public FirebaseAnalyticsLogger(MainActivity activity) {
        initAnalytics(activity);
    }

    private void initAnalytics(MainActivity activity) {

        analytics = FirebaseAnalytics.getInstance(activity);
    }

    @Override
    public void logLevelFailed(int pack, int level, int continueCount) {
        // Prints whether an analytics instance exists before logging.
        System.out.println("Log level failed " + (analytics != null));
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("pack", pack);
            bundle.putInt("level", level);
            bundle.putInt("continue_count", continueCount);
            // Event name and keys are what the analytics console groups on. Renaming them starts
            // new event series.
            analytics.logEvent("level_failed", bundle);
        }
    }

    @Override
    public void logLevelFinished(int pack, int level, boolean usedBonuses, int continueCount, int turnsMade, boolean firstTime) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("pack", pack);
            bundle.putInt("level", level);
            bundle.putBoolean("used_bonuses", usedBonuses);
            bundle.putInt("continue_count", continueCount);
            bundle.putInt("turns_made", turnsMade);
            bundle.putBoolean("first_time", firstTime);
            // Sent as level_completed even though the method is named logLevelFinished.
            analytics.logEvent("level_completed", bundle);
        }
    }

    @Override
    public void logRewardVideo(int type) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            analytics.logEvent("reward_video", bundle);
        }
    }
}
