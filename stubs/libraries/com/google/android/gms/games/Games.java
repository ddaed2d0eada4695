// Stand-in for Google Play Games' com.google.android.gms.games.Games (play-services-games v1).
// Its clients answer as for nobody signed in.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
    private Games() {
    }

    /**
     * The account passed is ignored, and clients check GoogleSignIn's granted account at each call
     * instead.
     */
    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient();
    }

    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account) {
        return new GamesClient();
    }

    public static PlayersClient getPlayersClient(Activity activity, GoogleSignInAccount account) {
        return new PlayersClient();
    }

    /** What a client of the real library reports without a signed-in account (SIGN_IN_REQUIRED). */
    static Exception signInRequired() {
        return new com.google.android.gms.common.api.ApiException(new com.google.android.gms.common.api.Status(4));
    }
}
