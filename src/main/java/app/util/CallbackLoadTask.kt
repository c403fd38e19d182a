package app.util

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.server.ServerConfig
import com.ellevan.romance.App
import com.ellevan.romance.R

/**
 * Runnable posted to the view so width and height are measured when the placeholder is chosen; the
 * loaded drawable goes to the callback instead of straight into the view.
 */
class CallbackLoadTask(
    private val clearFirst: Boolean,
    private val view: View,
    private val placeholder: Int?,
    private val url: String?,
    private val callback: (Drawable?) -> Unit
) : Runnable {
    override fun run() {
        if (clearFirst) {
            Glide.with(App.instance).clear(view)
        }
        // Without an explicit placeholder, a portrait view gets default_img2 and any other shape,
        // including an unmeasured 0x0, gets default_video_img.
        val placeholderImage = placeholder ?: if (view.height > view.width) R.mipmap.default_img2 else R.mipmap.default_video_img
        val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(placeholderImage).error(placeholderImage)
            .priority(Priority.HIGH).dontAnimate()
        val loadUrl = when {
            // A url with a scheme is used as is; anything else is treated as a relative
            // path on the media host. An empty url loads "" so the error image shows.
            url.isNullOrEmpty() -> ""
            url.contains("://") -> url
            else -> ServerConfig.mediaUrl + url
        }
        try {
            Glide.with(App.instance).load(loadUrl).addListener(ImageLoadListener(loadUrl)).apply(options).into(DrawableTarget(view, callback))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
