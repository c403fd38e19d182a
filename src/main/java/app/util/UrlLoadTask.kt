/*
 * A Runnable that loads a url into an ImageView through Glide with high priority, full disk
 * caching and no animation. It can clear the view and set placeholder and error images first, and
 * it can append resize and quality query parameters.
 */
package app.util

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.server.ServerConfig
import com.ellevan.romance.App
import com.ellevan.romance.R

class UrlLoadTask(
    private val applyOptions: Boolean,
    private val clearView: Boolean,
    private val view: ImageView,
    private val placeholder: Int?,
    private val fallback: Int?,
    private val url: String?,
    private val width: Int?,
    private val quality: Int?
) : Runnable {
    override fun run() {
        var options = RequestOptions().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
        if (applyOptions) {
            if (clearView) {
                Glide.with(App.instance).clear(view)
            }
            // The placeholder falls back to fallback, then to a default chosen by view shape; the
            // error image prefers fallback, so when only placeholder is set, both use it.
            val resolvedPlaceholder = placeholder ?: fallback ?: if (view.height > view.width) R.mipmap.default_img2 else R.mipmap.default_video_img
            val resolvedError = fallback ?: resolvedPlaceholder
            options = options.placeholder(resolvedPlaceholder).error(resolvedError)
        }
        var loadUrl = when {
            url.isNullOrEmpty() -> ""
            url.contains("://") -> url
            else -> ServerConfig.mediaUrl + url
        }
        width?.let {
            // For width 300 and quality 60 the url ends in w_300,m_lfit/quality,Q_60; the query is
            // added even to an empty url.
            loadUrl += "?x-oss-process=image/resize,w_$it,m_lfit/quality,Q_$quality"
        }
        try {
            Glide.with(App.instance).load(loadUrl).addListener(ImageLoadListener(loadUrl)).apply(options).into(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
