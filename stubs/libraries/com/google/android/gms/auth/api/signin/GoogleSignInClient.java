// Stand-in for play-services-auth's com.google.android.gms.auth.api.signin.GoogleSignInClient.
// Silent sign-in fails unless a test granted one (GoogleSignIn.grantSignIn); the sign-in intent names Google's sign-in screen, which
// does not exist here, so its result comes back without an account (see Auth).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    /** 4 is CommonStatusCodes.SIGN_IN_REQUIRED. */
    private static final int SIGN_IN_REQUIRED = 4;

    /**
     * The activity and options are ignored, while the real client signs in with the scopes the
     * options request.
     */
    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
        return account != null ? Tasks.forResult(account) : Tasks.forException(new ApiException(new Status(SIGN_IN_REQUIRED)));
    }

    public Task<Void> signOut() {
        GoogleSignIn.grantSignIn(null);
        return Tasks.forResult(null);
    }
}
