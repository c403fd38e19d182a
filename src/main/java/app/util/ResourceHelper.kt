@file:JvmName("ResourceHelper")

package app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.Toast
import app.ui.dpToPx
import app.ui.dpToPxFloat
import app.ui.getColorCompat
import app.ui.getStringRes
import com.ellevan.romance.App

/**
 * Decodes at the resource's native density scaling; the result is a new bitmap on every call,
 * nothing is cached.
 */
fun loadBitmap(id: Int): Bitmap {
    return BitmapFactory.decodeResource(App.appContext().resources, id)
}

fun getColor(id: Int): Int = id.getColorCompat(App.appContext())

fun dipToPx(dip: Float): Float = dip.dpToPxFloat(App.appContext())

/**
 * Despite the name, the id goes through dpToPx, so the result is a pixel value derived from it.
 */
fun getDimen(id: Int): Int {
    return id.dpToPx(App.appContext())
}

fun getString(id: Int): String = id.getStringRes(App.appContext())

/**
 * 根据资源ID显示toast。
 */
fun showResToast(id: Int) {
    val str = getString(id)
    // Any exception while creating or showing the toast is swallowed, so callers never see a
    // failure.
    try {
        Toast.makeText(App.appContext(), str, Toast.LENGTH_SHORT)?.let {
            it.show()
        }
    } catch (e: Exception) {
        e.message
    }
}

/**
 * 根据 String 显示 Toast。
 */
fun String.showToast() {
    try {
        Toast.makeText(App.appContext(), this, Toast.LENGTH_SHORT)?.let {
            it.show()
        }
    } catch (e: Exception) {
        e.message
    }
}
