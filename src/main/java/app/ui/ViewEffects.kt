/*
 * View helpers for drawing a view in gray and for a click handler with an enlarged touch area.
 */
package app.ui

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import app.storage2.FunctionClickListener

/**
 * Sets saturation to zero, then scales RGB by 1.3 and alpha by 0.85, so the view draws as a
 * brighter, partly transparent gray through its hardware layer paint.
 */
fun View.applyGrayscale() {
    val mColorMatrix = ColorMatrix()
    val colorMatrix = ColorMatrix()
    colorMatrix.setSaturation(0f)
    mColorMatrix.postConcat(colorMatrix)
    val colorScaleMatrix = ColorMatrix()
    val k = 1.3f
    val bia = 0.85f
    colorScaleMatrix.setScale(k, k, k, bia)
    mColorMatrix.postConcat(colorScaleMatrix)
    val grayPaint = Paint()
    grayPaint.colorFilter = ColorMatrixColorFilter(mColorMatrix)
    setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint)
}
/**
 * interval sets the touch margin added on each side, in pixels, while the click listener is always
 * given 300.
 */
fun View.setDebouncedClick(interval: Int = 300, onClick: (View) -> Unit) {
    // Enlarges the touch area of this view inside its parent
    (parent as? View)?.let { parentView ->
        parentView.post {
            // Posting defers this until the parent has laid out. With interval 300, a hit rect of
            // (0,0,100,50) grows to (-300,-300,400,350). Any touch delegate the parent already has
            // is replaced.
            val rect = Rect()
            getHitRect(rect)
            rect.top -= interval
            rect.bottom += interval
            rect.left -= interval
            rect.right += interval
            parentView.touchDelegate = TouchDelegate(rect, this)
        }
    }
    setOnClickListener(FunctionClickListener(300, onClick))
}
