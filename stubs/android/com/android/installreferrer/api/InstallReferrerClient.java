// Stand-in for the Play Install Referrer library (not served here). There is no Play Store here, so a
// connection answers FEATURE_NOT_SUPPORTED, unless a test set InstallReferrerClient.standInReferrer
// (the referrer string, e.g. "utm_source=test&utm_medium=cpc"): then it answers OK and
// getInstallReferrer() gives that string. The answer is posted on the main looper.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InstallReferrerClient {
    public static volatile String standInReferrer;

    public static final class InstallReferrerResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int DEVELOPER_ERROR = 3;
        public static final int PERMISSION_ERROR = 4;

        private InstallReferrerResponse() {
        }
    }

    private volatile String referrer;
    private volatile boolean connected;

    private InstallReferrerClient() {
    }

    /**
     * The context is ignored here; the library uses it to bind to the Play Store's referrer
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    public void startConnection(InstallReferrerStateListener listener) {
        String value = standInReferrer;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (value == null) {
                listener.onInstallReferrerSetupFinished(InstallReferrerResponse.FEATURE_NOT_SUPPORTED);
                return;
            }
            referrer = value;
            connected = true;
            listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
        });
    }

    public void endConnection() {
        connected = false;
    }

    /**
     * Declares no RemoteException, unlike the library's method, so Java code that catches
     * RemoteException around only this call will not compile against this stub.
     */
    public ReferrerDetails getInstallReferrer() {
        if (!connected) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        return new ReferrerDetails(referrer);
    }
}
