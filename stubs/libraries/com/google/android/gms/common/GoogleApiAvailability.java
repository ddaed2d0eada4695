// Stand-in for Google Play services' com.google.android.gms.common.GoogleApiAvailability.
// Play services count as present; that no account is signed in is answered by GoogleSignIn.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * This always returns SUCCESS, unlike the real method, which checks the device.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
