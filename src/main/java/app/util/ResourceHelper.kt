/*
 * Resource lookups and toasts resolved against the application instance, so callers need no
 * Context of their own. Toast errors are caught and ignored, while resource lookups throw to the
 * caller.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.Toast
import app.ui.dpToPx
import app.ui.dpToPxFloat
import app.ui.getColorCompat
import app.ui.getStringRes
import com.ellevan.romance.App

object ResourceHelper {

@JvmStatic
fun loadBitmap(id: Int): Bitmap {
    return BitmapFactory.decodeResource(App.instance.resources, id)
}

@JvmStatic
fun getColor(id: Int): Int = id.getColorCompat(App.instance)

@JvmStatic
fun dipToPx(dip: Float): Float = dip.dpToPxFloat(App.instance)

/**
 * The pixel size of the given dp amount.
 */
@JvmStatic
fun dpToPx(dp: Int): Int {
    return dp.dpToPx(App.instance)
}

@JvmStatic
fun getString(id: Int): String = getStringRes(id, App.instance)

/**
 * 根据资源ID显示toast。
 */
@JvmStatic
fun showResToast(id: Int) {
    // Resolved before the try, so an unknown id throws to the caller rather than being swallowed.
    val str = getString(id)
    try {
        Toast.makeText(App.instance, str, Toast.LENGTH_SHORT)?.let {
            it.show()
        }
    } catch (e: Exception) {
        e.message
    }
}

/**
 * 根据 String 显示 Toast。
 */
@JvmStatic
fun showToast(text: String) {
    try {
        Toast.makeText(App.instance, text, Toast.LENGTH_SHORT)?.let {
            it.show()
        }
    } catch (e: Exception) {
        e.message
    }
}
}
