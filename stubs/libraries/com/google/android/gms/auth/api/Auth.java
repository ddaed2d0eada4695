// Stand-in for Google Play services' com.google.android.gms.auth.api.Auth (play-services-auth).
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public final class Auth {
    /** 12501 is GoogleSignInStatusCodes.SIGN_IN_CANCELLED. */
    private static final int SIGN_IN_CANCELLED = 12501;

    /** No account is signed in here, so every sign-in intent comes back without an account. */
    public static final GoogleSignInApi GoogleSignInApi =
            data -> new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED));

    private Auth() {
    }
}
