/*
 * Shared touch handling and turn state for the bitmap page animations; subclasses draw a turn and
 * may replace how its rest is played. A drag or tap first asks the callback to move the pages and
 * starts a turn only if it agrees. While dragging, offset follows the finger; on release
 * startAnimation plays the rest toward targetOffset through a linear Scroller that scrollStep
 * advances. finishTurn then swaps the bitmaps for a cancelled turn and resets offset to 0.
 */
package anim

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Scroller
import kotlin.math.abs

/**
 * A turn between two bitmaps: [frontBitmap] holds the page the turn leaves and [backBitmap] the
 * page it goes to, which is also the page shown at rest. A drag turns the page in the direction it
 * starts in and is cancelled when it ends moving back; a tap turns to the previous page in the
 * first half of the view and to the next page in the second. [offset] is how far the turn has
 * gone along the drag axis, from 0 to minus the view size for a turn to the next page and to plus
 * the view size for one to the previous page.
 */
abstract class DoubleBufferAnimation(
    viewWidth: Int,
    viewHeight: Int,
    view: View,
    callback: PageTurnCallback
) : PageAnimation(viewWidth, viewHeight, view, callback) {

    /**
     * Both bitmaps are sized once from the constructor's view size.
     */
    var frontBitmap: Bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
    var backBitmap: Bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)

    protected val scroller = Scroller(view.context, LinearInterpolator())

    /** Turns run along the height instead of the width. */
    protected open val vertical = false

    protected val size: Int
        get() = if (vertical) viewHeight else viewWidth

    protected var offset = 0f

    private var downPos = 0f
    private var lastPos = 0f
    private var dragging = false
    private var refused = false

    override fun bgBitmap(): Bitmap? = backBitmap

    override fun nextPage(): Bitmap? = backBitmap

    override fun onTouch(event: MotionEvent): Boolean {
        val pos = if (vertical) event.y else event.x
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch ends a turn still animating at once.
                if (!isFinished && !dragging) {
                    abortAnimation()
                    // Jumping to the target before finishTurn ends the interrupted turn as if
                    // played out, including the swap for a cancelled one.
                    offset = targetOffset()
                    finishTurn()
                }
                downPos = pos
                lastPos = pos
                dragging = false
                refused = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (refused) return true
                if (!dragging) {
                    // The first move fixes the direction: from a down at 500, a first move to 520
                    // turns back, and a later move to 300 stays a back turn clamped to offset 0.
                    isTurningBack = pos > downPos
                    if (!startTurn()) {
                        // Once the callback refuses, the rest of the gesture is ignored, release
                        // included, so no tap follows a refused drag.
                        refused = true
                        return true
                    }
                    dragging = true
                }
                // The last real move decides: a back turn whose final move goes left, or up when
                // vertical, ends cancelled.
                if (pos != lastPos) {
                    isCancelled = if (isTurningBack) pos < lastPos else pos > lastPos
                }
                lastPos = pos
                offset = if (isTurningBack) (pos - downPos).coerceIn(0f, size.toFloat())
                else (pos - downPos).coerceIn(-size.toFloat(), 0f)
                view.invalidate()
            }
            MotionEvent.ACTION_UP -> {
                if (refused) return true
                if (!dragging) {
                    isTurningBack = pos < size / 2f
                    if (!startTurn()) return true
                    // A tap turn starts from 0, so the whole turn is animated.
                    offset = 0f
                }
                dragging = false
                // cancelMove goes out on release, before the animation runs back to 0.
                if (isCancelled) callback.cancelMove()
                startAnimation()
            }
        }
        return true
    }

    private fun startTurn(): Boolean {
        val turned = if (isTurningBack) callback.moveToPrevious() else callback.moveToNext()
        if (turned) {
            isFinished = false
            isCancelled = false
        }
        return turned
    }

    /** Where [offset] ends: back at 0 for a cancelled turn, a whole view size away otherwise. */
    protected fun targetOffset(): Float = when {
        isCancelled -> 0f
        isTurningBack -> size.toFloat()
        else -> -size.toFloat()
    }

    /** Runs the rest of the turn from the current [offset] to [targetOffset]. */
    protected open fun startAnimation() {
        val distance = (targetOffset() - offset).toInt()
        // Duration is proportional to the distance left, 400 ms for a whole view size and at least
        // 100 ms: 540 of 1080 px takes 200 ms.
        val duration = (abs(distance) * 400 / size.coerceAtLeast(1)).coerceAtLeast(100)
        // The Scroller's x carries the offset whether the turn runs across or down.
        scroller.startScroll(offset.toInt(), 0, distance, 0, duration)
        view.invalidate()
    }

    /** Stops the frames of a running turn; [finishTurn] follows. */
    protected open fun abortAnimation() {
        scroller.abortAnimation()
    }

    override fun scrollStep() {
        // During a drag offset follows the finger, so the Scroller is not consulted.
        if (isFinished || dragging) return
        if (scroller.computeScrollOffset()) {
            offset = scroller.currX.toFloat()
            view.postInvalidate()
        }
        if (scroller.isFinished) {
            finishTurn()
            view.postInvalidate()
        }
    }

    /** Ends the turn; a cancelled one shows the page it started from again. */
    protected fun finishTurn() {
        if (isCancelled) {
            // The swap makes backBitmap, which is drawn at rest, hold the page the turn started
            // from.
            val temp = frontBitmap
            frontBitmap = backBitmap
            backBitmap = temp
        }
        offset = 0f
        isFinished = true
    }

    override fun draw(canvas: Canvas) {
        if (isFinished) {
            canvas.drawBitmap(backBitmap, 0f, 0f, null)
        } else {
            drawTurn(canvas)
        }
    }

    /** Draws a turn in progress at the current [offset]. */
    protected abstract fun drawTurn(canvas: Canvas)
}
