/*
 * Entry points that queue image loads on a view with View.post, so the load task runs later on the
 * view's UI thread rather than right away; a null view is ignored.
 */
@file:JvmName("ImageLoader")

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

fun View?.loadUrlWithCallback(url: String?, placeholder: Int?, callback: (Drawable?) -> Unit) {
    if (this == null) return
    post(CallbackLoadTask(true, this, placeholder, url, callback))
}

@JvmOverloads
fun ImageView?.loadUrlWithOptions(url: String?, fallback: Int? = null, placeholder: Int? = null, applyOptions: Boolean = true, clearView: Boolean = true, width: Int? = null, quality: Int? = 60) {
    if (this == null) return
    post(UrlLoadTask(applyOptions, clearView, this, placeholder, fallback, url, width, quality))
}

/**
 * Unlike the other loaders, passes the url to Glide unchanged and sets no placeholder, error image
 * or cache options; a null url does nothing.
 */
fun ImageView?.loadUrl(url: String?) {
    val view = this ?: return
    if (url == null) return
    view.post {
        Glide.with(App.instance).load(url).into(view)
    }
}
