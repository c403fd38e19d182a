// Stand-in for ThinkingData analytics (not served here): the SDK's log.
package cn.thinkingdata.android.utils;

import android.util.Log;

public final class TDLog {
    private TDLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
