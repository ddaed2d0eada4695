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
        System.out.println("Log level failed " + (analytics != null));
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("pack", pack);
            bundle.putInt("level", level);
            bundle.putInt("continue_count", continueCount);
            analytics.logEvent("level_failed", bundle);
        }
    }

    @Override
    public void logLevelFinished(int pack, int level, boolean success, int continuesLeft, int turnsLeft, boolean firstTime) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("pack", pack);
            bundle.putInt("level", level);
            bundle.putBoolean("used_bonuses", success);
            bundle.putInt("continue_count", continuesLeft);
            bundle.putInt("turns_made", turnsLeft);
            bundle.putBoolean("first_time", firstTime);
            analytics.logEvent("level_completed", bundle);
        }
    }

    @Override
    public void write(int reason) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", reason);
            analytics.logEvent("reward_video", bundle);
        }
    }
}
