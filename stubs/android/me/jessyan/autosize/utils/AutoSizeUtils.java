// Stand-in for AndroidAutoSize (me.jessyan:autosize, not served here): dp and sp to pixels from the
// context's display metrics, rounded as the library does. The int forms are for callers that pass a
// whole number from Kotlin, where an Int does not widen to the library's float parameter.
package me.jessyan.autosize.utils;

import android.content.Context;
import android.util.TypedValue;

public class AutoSizeUtils {
    private AutoSizeUtils() {
    }

    public static int dp2px(Context context, float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dp2px(Context context, int value) {
        return dp2px(context, (float) value);
    }

    public static int sp2px(Context context, float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int sp2px(Context context, int value) {
        return sp2px(context, (float) value);
    }
}
