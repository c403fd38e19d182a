package app.util

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ellevan.romance.App
import java.io.File

fun loadFile(view: ImageView?, file: File?) {
    if (view == null) return
    view.post(FileLoadTask(true, view, file))
}

/**
 * Like the other loaders, a null view is ignored and loading is deferred via post until the view
 * is laid out.
 */
fun loadUrlWithCallback(view: View?, url: String?, placeholder: Int?, callback: (Drawable) -> Unit) {
    if (view == null) return
    view.post(CallbackLoadTask(true, view, placeholder, url, callback))
}

/**
 * Defaults clear the view, apply placeholders and use quality 60, which only takes effect when
 * width is set.
 */
fun loadUrlWithOptions(view: ImageView?, url: String?, fallback: Int? = null, placeholder: Int? = null, applyOptions: Boolean = true, clearView: Boolean = true, width: Int? = null, quality: Int? = 60) {
    if (view == null) return
    view.post(UrlLoadTask(applyOptions, clearView, view, placeholder, fallback, url, width, quality))
}

/**
 * Unlike the other loaders, no placeholder, host prefix or resize is applied; a null url leaves
 * the view untouched.
 */
fun loadUrl(view: ImageView?, url: String?) {
    if (view == null) return
    if (url == null) return
    view.post {
        Glide.with(App.context()).load(url).into(view)
    }
}
