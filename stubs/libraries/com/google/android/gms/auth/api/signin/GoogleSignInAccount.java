// Stand-in for play-services-auth's com.google.android.gms.auth.api.signin.GoogleSignInAccount.
// No account is ever signed in here, so none is made.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private GoogleSignInAccount() {
    }
}
