// Stand-in for Google sign-in (not served here): status codes of a sign-in and their names.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInStatusCodes {
    public static final int INTERNAL_ERROR = 8;
    public static final int SIGN_IN_FAILED = 12500;
    public static final int SIGN_IN_CANCELLED = 12501;
    public static final int SIGN_IN_CURRENTLY_IN_PROGRESS = 12502;

    private GoogleSignInStatusCodes() {
    }

    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case INTERNAL_ERROR:
                return "INTERNAL_ERROR";
            case SIGN_IN_FAILED:
                return "A non-recoverable sign in failure occurred";
            case SIGN_IN_CANCELLED:
                return "Sign in action cancelled";
            case SIGN_IN_CURRENTLY_IN_PROGRESS:
                return "Sign-in in progress";
            // Codes other than these four answer "unknown status code: N" here, while the library
            // passes them on to CommonStatusCodes, which names the common ones (7, for example,
            // gives NETWORK_ERROR).
            default:
                return "unknown status code: " + statusCode;
        }
    }
}
