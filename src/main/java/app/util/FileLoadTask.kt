/*
 * A Runnable that loads a local file into an ImageView through Glide, center-cropped and cached,
 * with a placeholder and error image picked from the view's shape.
 */
package app.util

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.ellevan.romance.App
import com.ellevan.romance.R
import java.io.File

class FileLoadTask(
    private val clearFirst: Boolean,
    private val view: ImageView,
    private val file: File?
) : Runnable {
    override fun run() {
        if (clearFirst) {
            Glide.with(App.instance).clear(view)
        }
        val width = view.width
        // Reads the view size when the task runs: a view taller than it is wide gets one default
        // image, and any other view, including an unmeasured 0x0 one, gets the other.
        val placeholder = if (view.height > width) R.mipmap.default_img2 else R.mipmap.default_video_img
        val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
            .placeholder(placeholder)
            .error(placeholder)
            .priority(Priority.HIGH)
        try {
            Glide.with(App.instance).load(file).apply(options).into(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
