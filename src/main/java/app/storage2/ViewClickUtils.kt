/*
 * Both entry points install a FunctionClickListener, replacing any earlier click listener. The
 * object form lets Java callers omit the 300 ms interval.
 */
package app.storage2

import android.view.View

/**
 * Throttled click: taps closer together than interval milliseconds are ignored.
 */
fun View.onClick(interval: Long = 300, block: (View) -> Unit) {
    setOnClickListener(FunctionClickListener(interval, block))
}

object ViewClickUtils {

    @JvmStatic
    @JvmOverloads
    fun onClick(view: View, interval: Long = 300, block: (View) -> Unit) {
        view.onClick(interval, block)
    }
}
