// Stand-in for Google Play services' com.google.android.gms.auth.api.Auth (play-services-auth).
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public final class Auth {
    /** 12501 is GoogleSignInStatusCodes.SIGN_IN_CANCELLED. */
    private static final int SIGN_IN_CANCELLED = 12501;

    /** Without an account granted by a test (GoogleSignIn.grantSignIn) the sign-in comes back cancelled. */
    public static final GoogleSignInApi GoogleSignInApi = data -> {
        // Ignores the result intent, which the real API reads the account from.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
        return new GoogleSignInResult(account, new Status(account != null ? 0 : SIGN_IN_CANCELLED));
    };

    private Auth() {
    }
}
