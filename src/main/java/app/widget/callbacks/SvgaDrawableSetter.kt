/*
 * Runnable that installs a parsed SVGA drawable on the view and passes its video entity to the
 * optional callback. It starts the animation only when startPlayback is true, and the callback
 * always runs before playback begins.
 */
package app.widget.callbacks

import com.ellevan.romance.widget.SvgaShowView
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAVideoEntity

class SvgaDrawableSetter(
    private val view: SvgaShowView,
    private val drawable: SVGADrawable,
    private val callback: ((SVGAVideoEntity?) -> Unit)?,
    private val startPlayback: Boolean
) : Runnable {
    override fun run() {
        val target = view
        target.setImageDrawable(drawable)
        callback?.invoke(drawable.videoItem)
        if (startPlayback) {
            val updated = target
            updated.startAnimation()
        }
    }
}
