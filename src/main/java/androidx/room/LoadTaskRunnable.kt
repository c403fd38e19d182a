/*
 * Loads an image file into an ImageView through Glide, center-cropped and at high priority, using
 * the app-level context. The image shown while loading and on error depends on the view's shape.
 */
package androidx.room

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.ellevan.romance.App
import com.ellevan.romance.R
import java.io.File

class LoadTaskRunnable(val target: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                target as ImageView
                extra as String?

                val placeholderRes = if (target.height <= target.width) {
                    R.mipmap.ic_browse_horz_empty
                } else {
                    R.mipmap.ic_cover_empty
                }
                val options = RequestOptions()
                        .centerCrop()
                        .placeholder(placeholderRes)
                        .error(placeholderRes)
                        .priority(Priority.HIGH)
                try {
                    Glide.with(App.instance).load(File(extra)).apply(options).into(target)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
