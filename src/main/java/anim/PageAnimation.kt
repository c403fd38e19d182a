/*
 * Holds the view size, the view and the callback every page animation needs, plus three flags
 * describing the current or last turn. The flags can be read from outside but set only by
 * subclasses, which change them as a turn starts, is given up or ends.
 */
package anim

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View

/**
 * A way of turning pages in a page view: it takes the touches, asks [callback] to move the pages
 * and draws the turn.
 */
abstract class PageAnimation(
    protected val viewWidth: Int,
    protected val viewHeight: Int,
    protected val view: View,
    protected val callback: PageTurnCallback
) {

    /**
     * Moves the reader's pages. The two moves return false when there is no page to go to; a
     * cancelled turn goes back to the page it started from.
     */
    interface PageTurnCallback {
        fun moveToNext(): Boolean
        fun moveToPrevious(): Boolean
        fun cancelMove()
    }

    /** False from the start of a turn until its animation has ended. */
    var isFinished = true
        protected set

    /** Whether the last turn was given up, going back to the page it started from. */
    var isCancelled = false
        protected set

    /** Whether the last turn went to the previous page. */
    var isTurningBack = false
        protected set

    abstract fun draw(canvas: Canvas)

    abstract fun onTouch(event: MotionEvent): Boolean

    /** Advances a running turn by one frame; called from the view's computeScroll. */
    abstract fun scrollStep()

    /**
     * The bitmap drawn when no turn runs; in DoubleBufferAnimation it is the same bitmap nextPage
     * returns.
     */
    abstract fun bgBitmap(): Bitmap?

    /** The bitmap the next page to show is drawn into. */
    abstract fun nextPage(): Bitmap?
}
