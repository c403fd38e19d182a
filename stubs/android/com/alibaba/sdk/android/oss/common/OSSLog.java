// Stand-in for Alibaba Cloud OSS (not served here): the SDK's debug log, off until enableLog().
package com.alibaba.sdk.android.oss.common;

import android.util.Log;

public final class OSSLog {
    private static volatile boolean enabled;

    private OSSLog() {
    }

    public static void enableLog() {
        enabled = true;
    }

    public static void logDebug(String msg) {
        if (enabled) Log.d("OSS-Android-SDK", msg);
    }
}
