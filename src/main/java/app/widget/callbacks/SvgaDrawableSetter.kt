package app.widget.callbacks

import android.graphics.drawable.Drawable
import com.ellevan.romance.widget.SvgaShowView
import i0.e

/**
 * Runnable posted to the view's thread that sets the drawable, notifies the callback and
 * optionally plays.
 */
class SvgaDrawableSetter(
    private val view: SvgaShowView,
    private val drawable: e,
    private val callback: ((Drawable) -> Unit)?,
    private val startPlayback: Boolean
) : Runnable {
    override fun run() {
        val target = view
        target.setImageDrawable(drawable)
        // The callback sees the drawable already set on the view.
        callback?.invoke(drawable)
        if (startPlayback) {
            val updated = target
            updated.startPlay()
        }
    }
}
