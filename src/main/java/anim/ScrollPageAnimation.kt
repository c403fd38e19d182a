/*
 * Only sets vertical, so DoubleBufferAnimation measures drags along y, and draws both pages
 * stacked.
 */
package anim

import android.graphics.Canvas
import android.view.View

/**
 * Vertical turns: dragging up brings the next page in from below, dragging down the previous page
 * from above; a tap in the upper half goes back, in the lower half forward.
 */
class ScrollPageAnimation(
    viewWidth: Int,
    viewHeight: Int,
    view: View,
    callback: PageTurnCallback
) : DoubleBufferAnimation(viewWidth, viewHeight, view, callback) {

    override val vertical = true

    override fun drawTurn(canvas: Canvas) {
        // The other page lies one height away: going forward at -300 on a 1920 px view it is drawn
        // at 1620.
        val other = if (isTurningBack) offset - viewHeight else offset + viewHeight
        canvas.drawBitmap(frontBitmap, 0f, offset, null)
        canvas.drawBitmap(backBitmap, 0f, other, null)
    }
}
