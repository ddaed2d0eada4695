// Stand-in for Google Play Games' com.google.android.gms.games.AchievementsClient.
// Nobody is signed in: loading fails, unlock and increment change nothing.
package com.google.android.gms.games;

import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AchievementsClient {
    AchievementsClient() {
    }

    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        return Tasks.forException(Games.signInRequired());
    }

    public void unlock(String id) {
    }

    public void increment(String id, int numSteps) {
    }
}
