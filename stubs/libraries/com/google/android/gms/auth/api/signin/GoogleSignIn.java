// Stand-in for play-services-auth's com.google.android.gms.auth.api.signin.GoogleSignIn.
// No account is signed in on this device, until a test's own grantSignIn(playerId) signs one in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Scope;

public final class GoogleSignIn {
    /** The Play Games player id of the signed-in account, or null (nobody signed in). */
    static String grantedPlayerId;

    private GoogleSignIn() {
    }

    /** The stand-in's own, for tests: from now on the device's Google account signs in (null: none). */
    public static void grantSignIn(String playerId) {
        grantedPlayerId = playerId;
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return grantedPlayerId == null ? null : new GoogleSignInAccount(grantedPlayerId);
    }

    /**
     * Any non-null account counts as holding every scope asked for, unlike the real method, which
     * checks the scopes granted to that account.
     */
    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        // Without an account no permission is held.
        return account != null;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }
}
