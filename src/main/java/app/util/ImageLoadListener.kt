/*
 * A Glide listener that times one image request. When the request took longer than
 * ReaderPrefs.slowImageTime milliseconds, it reports the URL with its start and end times as a
 * StaleUrlEvent through PushCallback.launchScoped.
 */
package app.util

import android.graphics.drawable.Drawable
import app.config.ReaderPrefs
import app.launch.PushCallback
import app.report.StaleUrlEvent
import app.report.StaleUrlEventHandler
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener(val url : String) : RequestListener<Drawable> {
    /**
     * Taken at construction, so the measured time includes any delay between creating the listener
     * and starting the load.
     */
    val startTime = System.currentTimeMillis()
    private fun reportSlowLoad(startTime: Long, url: String) {
        // An empty URL is never reported.
        if (url.length == 0) return
        val endTime = System.currentTimeMillis()
        if (endTime - startTime > ReaderPrefs.slowImageTime) {
            PushCallback.launchScoped(StaleUrlEvent(url, startTime, endTime), StaleUrlEventHandler)
        }
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        reportSlowLoad(startTime, url)
        // Returning false lets Glide go on and deliver the result to the target as usual; failures
        // are timed the same way below.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        reportSlowLoad(startTime, url)
        return false
    }
}
