/*
 * Keeps the drag and tap handling of DoubleBufferAnimation but plays no frames.
 */
package anim

import android.graphics.Canvas
import android.view.View

/**
 * Turns without motion: the page changes as soon as the turn starts.
 */
class SimplePageAnimation(
    viewWidth: Int,
    viewHeight: Int,
    view: View,
    callback: PageTurnCallback
) : DoubleBufferAnimation(viewWidth, viewHeight, view, callback) {

    override fun startAnimation() {
        // Ending on release skips the Scroller, so scrollStep always finds the turn finished.
        finishTurn()
        view.invalidate()
    }

    override fun drawTurn(canvas: Canvas) {
        // While a drag lasts, the page shown follows whether letting go now would turn.
        canvas.drawBitmap(if (isCancelled) frontBitmap else backBitmap, 0f, 0f, null)
    }
}
