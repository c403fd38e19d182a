/*
 * Draws both pages shifted by offset, one view width apart.
 */
package anim

import android.graphics.Canvas
import android.view.View

/**
 * Both pages move sideways together: the page left slides out while the other slides in.
 */
class SlidePageAnimation(
    viewWidth: Int,
    viewHeight: Int,
    view: View,
    callback: PageTurnCallback
) : DoubleBufferAnimation(viewWidth, viewHeight, view, callback) {

    override fun drawTurn(canvas: Canvas) {
        // Going back at 300 on 1080 px, the page turned to starts at -780, so its right edge meets
        // the leaving page at 300.
        val other = if (isTurningBack) offset - viewWidth else offset + viewWidth
        canvas.drawBitmap(frontBitmap, offset, 0f, null)
        canvas.drawBitmap(backBitmap, other, 0f, null)
    }
}
