// Stand-in for Google Play Games' com.google.android.gms.games.achievement.Achievement.
package com.google.android.gms.games.achievement;

public interface Achievement {
    String getAchievementId();

    int getState();
}
