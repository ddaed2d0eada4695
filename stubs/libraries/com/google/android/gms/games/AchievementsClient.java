// Stand-in for Google Play Games' com.google.android.gms.games.AchievementsClient.
// Without a signed-in account (GoogleSignIn.grantSignIn) loading fails; signed in, the player has
// no achievements yet. Unlock and increment change nothing; they are only counted.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

public class AchievementsClient {
    private static int reports;

    AchievementsClient() {
    }

    /** The stand-in's own, for tests: how many unlocks and increments were sent in this run. */
    public static int getReportCount() {
        return reports;
    }

    /**
     * forceReload is ignored; every load answers from the same fixed state.
     */
    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        if (GoogleSignIn.getLastSignedInAccount(null) != null) {
            return Tasks.forResult(new AnnotatedData<>(new AchievementBuffer(new ArrayList<>())));
        }
        return Tasks.forException(Games.signInRequired());
    }

    public void unlock(String id) {
        reports++;
    }

    public void increment(String id, int numSteps) {
        reports++;
    }
}
