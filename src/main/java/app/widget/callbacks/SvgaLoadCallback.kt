package app.widget.callbacks

import android.graphics.drawable.Drawable
import androidx.activity.g_2
import com.ellevan.romance.widget.SvgaShowView
import i0.e
import i0.f_2
import i0.i_2
import i0.q_2

/**
 * Parse callback that only applies its result if the view still carries the tag this load began
 * with.
 */
class SvgaLoadCallback(
    private val view: SvgaShowView,
    private val tag: String,
    private val callback: (Drawable) -> Unit,
    private val autoPlay: Boolean
) : i_2.d_2 {
    override fun a(videoItem: q_2) {
        val target = view
        val currentTag = target.tag
        // a newer load may have replaced the tag while this one was parsing
        if (currentTag != tag) {
            return
        }
        val config = f_2()
        val drawable = e(videoItem, config)
        val runnable = SvgaDrawableSetter(target, drawable, callback, autoPlay)
        // Posted, since this callback may run off the view's thread.
        target.post(runnable)
    }

    override fun onError() {
        val target = view
        target.post(g_2(callback, 6))
    }
}
