// Stand-in for Google sign-in (not served here). There is no Google account service here: the result
// of a sign-in activity is read from a test switch. getSignedInAccountFromIntent(data) answers
//   - an ApiException with INTERNAL_ERROR (8) when data is null;
//   - the account in GoogleSignIn.standInAccount when a test set it;
//   - otherwise an ApiException with SIGN_IN_CANCELLED (12501), the user's cancel.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    public static volatile GoogleSignInAccount standInAccount;

    private GoogleSignIn() {
    }

    /**
     * The context and options are ignored, so the client never carries them; the library's client
     * builds its sign-in intent from them.
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = standInAccount;
        if (data == null) return new Done(null, new ApiException(new Status(GoogleSignInStatusCodes.INTERNAL_ERROR, null)));
        if (account == null) return new Done(null, new ApiException(new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, null)));
        return new Done(account, null);
    }

    private static final class Done extends Task<GoogleSignInAccount> {
        private final GoogleSignInAccount result;
        private final Exception exception;

        Done(GoogleSignInAccount result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        @Override
        public boolean isComplete() {
            return true;
        }

        @Override
        public boolean isSuccessful() {
            return exception == null;
        }

        @Override
        public GoogleSignInAccount getResult() {
            // A failure is wrapped in a plain RuntimeException here, where the library throws its
            // RuntimeExecutionException.
            if (exception != null) throw new RuntimeException(exception);
            return result;
        }

        @Override
        public <X extends Throwable> GoogleSignInAccount getResult(Class<X> exceptionType) throws X {
            if (exceptionType.isInstance(exception)) throw exceptionType.cast(exception);
            return getResult();
        }

        @Override
        public Exception getException() {
            return exception;
        }
    }
}
