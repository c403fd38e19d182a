package app.util

import android.widget.ImageView

/**
 * 设置图片
 * @param url        图片地址
 * @param callback 是否通过回调设置 Drawable
 * @param fallback    占位及加载错误图片
 */
fun ImageView.loadImg(url: String?, callback: Boolean = false, fallback: Int? = null) {
    // Callback mode sets the drawable itself, which also suits views without a direct Glide
    // target.
    if (callback) {
        loadUrlWithCallback(url, fallback) { drawable -> this.setImageDrawable(drawable) }
    } else {
        loadUrlWithOptions(url, fallback)
    }
}
