// Stand-in for play-services-auth's com.google.android.gms.auth.api.signin.GoogleSignInAccount.
// Made only for an account a test signed in with GoogleSignIn.grantSignIn.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String playerId;

    GoogleSignInAccount(String playerId) {
        this.playerId = playerId;
    }

    /** The stand-in's own: the Play Games player of this account. */
    public String getPlayerIdForStandIn() {
        return playerId;
    }
}
