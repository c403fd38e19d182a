// Stand-in for Google sign-in (not served here): hands out the sign-in intent. No activity answers it
// here; a test delivers the activity result itself (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        // The intent is always the same here, whereas the library's sign-in intent carries the
        // client's options.
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage("com.google.android.gms");
    }
}
