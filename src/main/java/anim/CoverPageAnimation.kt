/*
 * Draws the cover turn over DoubleBufferAnimation: the still page at 0 and the moving page shifted
 * by offset, with a 30 px shadow, darkest at the moving page's left edge.
 */
package anim

import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.view.View

/**
 * The later page lies on top: turning forward slides the next page in from the right over the
 * current one; turning back slides the current page off to the right, uncovering the previous one.
 */
class CoverPageAnimation(
    viewWidth: Int,
    viewHeight: Int,
    view: View,
    callback: PageTurnCallback
) : DoubleBufferAnimation(viewWidth, viewHeight, view, callback) {

    private val shadow = GradientDrawable(
        GradientDrawable.Orientation.RIGHT_LEFT,
        intArrayOf(0x66000000, 0x00000000)
    )

    override fun drawTurn(canvas: Canvas) {
        if (isTurningBack) {
            canvas.drawBitmap(backBitmap, 0f, 0f, null)
            // Going back, offset runs from 0 up to the width, so the leaving page slides right by
            // offset.
            canvas.drawBitmap(frontBitmap, offset, 0f, null)
            drawShadow(canvas, offset.toInt())
        } else {
            // Going forward, offset runs from 0 down to minus the width: on a 1080 px view an
            // offset of -270 puts the incoming page's edge at 810.
            val left = offset + viewWidth
            canvas.drawBitmap(frontBitmap, 0f, 0f, null)
            canvas.drawBitmap(backBitmap, left, 0f, null)
            drawShadow(canvas, left.toInt())
        }
    }

    /** A soft shadow left of the moving page's edge at [edge]. */
    private fun drawShadow(canvas: Canvas, edge: Int) {
        // No shadow once the edge reaches either side, where the moving page covers the view or
        // has left it.
        if (edge <= 0 || edge >= viewWidth) return
        shadow.setBounds(edge - SHADOW_WIDTH, 0, edge, viewHeight)
        shadow.draw(canvas)
    }

    companion object {
        private const val SHADOW_WIDTH = 30
    }
}
