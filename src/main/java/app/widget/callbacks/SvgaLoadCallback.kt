/*
 * Handles the result of parsing an SVGA file. On success it checks that the view's tag still
 * matches the requested one, wraps the entity in a drawable and posts an SvgaDrawableSetter to the
 * view. On error it posts a null result to the callback.
 */
package app.widget.callbacks

import com.ellevan.romance.widget.SvgaShowView
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class SvgaLoadCallback(
    private val view: SvgaShowView,
    private val tag: String,
    private val callback: ((SVGAVideoEntity?) -> Unit)?,
    private val autoPlay: Boolean
) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        val target = view
        val currentTag = target.tag
        // a newer load may have replaced the tag while this one was parsing
        if (currentTag != tag) {
            return
        }
        val drawable = SVGADrawable(videoItem)
        val runnable = SvgaDrawableSetter(target, drawable, callback, autoPlay)
        // Posting runs the drawable swap and the callback on the view's thread rather than in the
        // parser callback.
        target.post(runnable)
    }

    override fun onError() {
        val target = view
        // Unlike onComplete there is no tag check here, and the callback receives null to signal
        // the failure.
        target.post { callback?.invoke(null) }
    }
}
