// Stand-in for Google Play services' com.google.android.gms.common.api.ApiException: the failure
// the sign-in and games stand-ins report.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(Status status) {
        super(status.getStatusCode() + ": no account signed in");
    }
}
