/*
 * Reading view that shows pages through an interchangeable PageAnimation and turns touches into
 * page turns. pageMode builds the animation once the view has a size. The animation calls back
 * into touchHandler to move the TxtPageLoader's curPage and prevPage forward or back, crossing
 * chapter edges; cancelMove rolls curPage back. onSizeChanged hands the size to the loader and
 * re-lays pages, and computeScroll steps the animation and reports finished turns. getPageLoader
 * must be called before the view is sized, drawn or touched, since those paths dereference
 * pageLoader with !!.
 */
package com.ellevan.romance.widget.page

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import anim.CoverPageAnimation
import anim.CurlPageAnimation
import anim.DoubleBufferAnimation
import anim.PageAnimation
import anim.ScrollPageAnimation
import anim.SimplePageAnimation
import anim.SlidePageAnimation
import me.jessyan.autosize.utils.AutoSizeUtils
import me.jessyan.autosize.utils.ScreenUtils
import app.reader.page.PageLoader
import app.reader.page.TxtPage
import app.reader.page.TxtPageLoader

class PageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Created by getPageLoader and null until then; exposed to Java as a plain field.
     */
    @JvmField
    var pageLoader: TxtPageLoader? = null
    var pageAnimation: PageAnimation? = null
    var scrollAnimListener: ScrollAnimFinishedListener? = null
    var viewWidth = 0
    var viewHeight = 0
    var touchListener: TouchListener? = null

    var downX = 0
    var downY = 0
    /**
     * Packed ARGB colour drawn under every page before the animation draws.
     */
    var bgColor = -3226980
    /**
     * Becomes true once a gesture passes the touch slop and stays true until the next ACTION_DOWN;
     * it separates taps from drags.
     */
    var isMoved = false
    /**
     * Recomputed on each ACTION_DOWN. While false, all other events of that gesture are consumed
     * without effect.
     */
    var touchEnabled = true

    var centerRect: RectF? = null

    /**
     * Unknown values fall back to SimplePageAnimation. Before the view has a non-zero size, only
     * the value is stored, and onSizeChanged reassigns it to build the animation.
     */
    var pageMode: Int = 3
        set(value) {
            field = value
            if (viewWidth != 0 && viewHeight != 0) {
                pageAnimation = when (field) {
                    0 -> SimplePageAnimation(viewWidth, viewHeight, this, touchHandler)
                    1 -> CoverPageAnimation(viewWidth, viewHeight, this, touchHandler)
                    2 -> ScrollPageAnimation(viewWidth, viewHeight, this, touchHandler)
                    3 -> SlidePageAnimation(viewWidth, viewHeight, this, touchHandler)
                    4 -> CurlPageAnimation(
                        viewWidth,
                        viewHeight,
                        AutoSizeUtils.dp2px(context, 28f),
                        this,
                        touchHandler
                    )
                    else -> SimplePageAnimation(viewWidth, viewHeight, this, touchHandler)
                }
            }
        }

    /**
     * Turn callback given to every animation. Each move notifies touchListener first, then updates
     * the loader's page pointers and swaps or reloads buffers through turnToNextPage.
     */
    val touchHandler = object : PageAnimation.PageTurnCallback {

        override fun moveToNext(): Boolean {
            // Without a touchListener no turn happens and nothing changes.
            val listener = touchListener ?: return false
            listener.onNextRequested()
            val loader = pageLoader!!
            if (!loader.isOpen) return false

            val current = loader.curPage
            // A null curPage yields a blank TxtPage. onChapterRead receives true when the target
            // is the chapter's last page, e.g. index 9 of 10 pages.
            val nextPage: TxtPage? = if (current != null) {
                val index = current.index + 1
                // Null pages count as size 0, so the turn falls through to the chapter check
                // below.
                if (index >= (loader.pages?.size ?: 0)) {
                    null
                } else {
                    loader.mPageChangeListener?.onChapterRead(index == loader.pages!!.size - 1)
                    loader.pages!![index]
                }
            } else {
                TxtPage()
            }

            if (nextPage == null) {
                // Past the last page, the turn goes on into the next chapter when hasNextPage
                // succeeds, landing on its page 0.
                if (loader.hasNextPage()) {
                    loader.prevPage = loader.curPage
                    loader.curPage = loader.getPageAt(0)
                    // turnToNextPage is used for both directions; it only swaps buffers and loads
                    // the next bitmap.
                    loader.pageView.turnToNextPage()
                    return true
                }
                return false
            }

            loader.prevPage = loader.curPage
            loader.curPage = nextPage
            loader.pageView.turnToNextPage()
            return true
        }

        override fun moveToPrevious(): Boolean {
            val listener = touchListener ?: return false
            listener.onPrevRequested()
            val loader = pageLoader!!
            if (!loader.isOpen) return false

            // curPage must be set here, unlike in moveToNext.
            val index = loader.curPage!!.index - 1
            val prevPage: TxtPage? = if (index < 0) {
                null
            } else {
                loader.mPageChangeListener?.onChapterRead(index == loader.pages!!.size - 1)
                loader.pages!![index]
            }

            if (prevPage == null) {
                // Before the first page, the turn goes back into the previous chapter when
                // hasPrevPage succeeds, landing on its last page.
                if (loader.hasPrevPage()) {
                    loader.prevPage = loader.curPage
                    loader.curPage = loader.pages!![loader.pages!!.size - 1]
                    loader.pageView.turnToNextPage()
                    return true
                }
                return false
            }

            loader.prevPage = loader.curPage
            loader.curPage = prevPage
            loader.pageView.turnToNextPage()
            return true
        }

        // Undoes a turn the user abandoned. At page 0 of a chapter after previousChapterIndex, it
        // calls hasPrevPage. At the last page of a chapter before it, or with no pages, it calls
        // hasNextPage. It then restores curPage from prevPage.
        override fun cancelMove() {
            touchListener!!.cancel()
            val loader = pageLoader!!
            val pos = loader.curPage!!.index
            if (pos == 0 && loader.chapterIndex > loader.previousChapterIndex) {
                loader.hasPrevPage()
            } else {
                val pages = loader.pages
                if (pages == null || (pos == pages.size - 1 && loader.chapterIndex < loader.previousChapterIndex)) {
                    loader.hasNextPage()
                }
            }
            // prevPage holds the page saved by the last move, so this returns to the page shown
            // before the drag.
            loader.curPage = loader.prevPage
        }
    }

    fun getBgBitmap(): Bitmap? = pageAnimation?.bgBitmap()

    fun getNextPage(): Bitmap? = pageAnimation?.nextPage()

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(bgColor)
        // Needs a sized view, because pageAnimation is only built once width and height are known.
        pageAnimation!!.draw((canvas))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        // Self-assignment re-runs the setter, so every resize rebuilds the animation at the new
        // size.
        pageMode = pageMode
        val loader = pageLoader!!
        loader.viewWidth = w
        loader.viewHeight = h
        // Example: width 1080 with marginWidth 40 leaves 1000. The height also subtracts the
        // status bar height.
        loader.mVisibleWidth = w - loader.marginWidth * 2
        loader.mVisibleHeight = h - loader.marginHeight * 2 - ScreenUtils.getStatusBarHeight()
        // When status is 2, the current chapter is re-paginated for the new size, keeping the same
        // page index; curPage must be set.
        if (loader.status == 2) {
            loader.pages = loader.loadChapterPages(loader.chapterIndex)
            loader.curPage = loader.getPageAt(loader.curPage!!.index)
        }
        // A chapter opened before the view had a size is laid out now.
        loader.layoutPendingChapter()
        // Refreshes the loader's next-page bitmap after layout.
        loader.pageView.loadNextPage()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        // Each ACTION_DOWN gets through so the gate can be re-evaluated.
        if (!touchEnabled && event.action != MotionEvent.ACTION_DOWN) {
            return true
        }
        val x = event.x.toInt()
        val y = event.y.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
                isMoved = false
                // The down is forwarded to the animation even when the listener declines the
                // gesture.
                touchEnabled = touchListener!!.shouldHandleTouch()
                pageAnimation!!.onTouch(event)
            }
            MotionEvent.ACTION_MOVE -> {
                val slop = ViewConfiguration.get(context).scaledTouchSlop
                if (!isMoved) {
                    // Moves within the slop are not forwarded, so a slightly shaky tap still
                    // counts as a tap.
                    isMoved = Math.abs(downX - event.x) > slop || Math.abs(downY - event.y) > slop
                }
                if (isMoved) {
                    pageAnimation!!.onTouch(event)
                }
            }
            MotionEvent.ACTION_UP -> {
                if (!isMoved) {
                    // A tap in the middle third of the view goes to the listener instead of turning the page
                    if (centerRect == null) {
                        // Built once from the size at the first tap. Example: width 1080 gives x
                        // from 356.4 to 723.6 over the full height.
                        centerRect = RectF(0.33f * viewWidth, 0f, viewWidth * 0.67f, viewHeight.toFloat())
                    }
                    if (centerRect!!.contains(x.toFloat(), y.toFloat())) {
                        touchListener?.onCenterTapped()
                        return true
                    }
                }
                // A drag, or a tap outside the centre, reaches the animation, which decides
                // whether to turn.
                pageAnimation!!.onTouch(event)
            }
        }
        return true
    }

    override fun computeScroll() {
        // Read before scrollStep so the check below sees the transition from running to finished.
        val wasRunning = !pageAnimation!!.isFinished
        pageAnimation!!.scrollStep()
        // The listener is notified once, on the step that ends a turn which was not cancelled.
        if (wasRunning && pageAnimation!!.isFinished && !pageAnimation!!.isCancelled) {
            scrollAnimListener?.onFinished(pageAnimation!!.isTurningBack)
        }
        super.computeScroll()
    }

    fun loadNextPage() {
        pageLoader!!.setNextPage(getNextPage())
    }

    /**
     * For double-buffered animations, the front and back bitmaps swap before the next page is
     * loaded into them.
     */
    fun turnToNextPage() {
        val animation = pageAnimation
        if (animation is DoubleBufferAnimation) {
            val dbAnim = animation
            val temp = dbAnim.frontBitmap
            dbAnim.frontBitmap = dbAnim.backBitmap
            dbAnim.backBitmap = temp
        }
        loadNextPage()
    }

    /**
     * Moves pending curl commands into the queue and drains it with flushing set, then clears
     * flushing and loads the next page.
     */
    fun completeCurlAnimation() {
        val animation = pageAnimation
        if (animation is CurlPageAnimation) {
            val curlAnim = animation
            curlAnim.flushing = true
            for (cmd in curlAnim.pending) curlAnim.queue.add(cmd)
            curlAnim.pending.clear()
            curlAnim.drainQueue()
            curlAnim.flushing = false
        }
        loadNextPage()
    }

    /**
     * Each call creates a new loader and replaces any earlier one.
     */
    fun getPageLoader(): PageLoader {
        pageLoader = TxtPageLoader(this)
        return pageLoader!!
    }

    /**
     * Whether the turn that just ended in direction [isUp] (towards the previous page) went through
     * rather than being cancelled.
     */
    fun getScrollPageGotoResult(isUp: Boolean): Boolean {
        // Returns false when no animation exists yet.
        val animation = pageAnimation ?: return false
        return animation.isFinished && !animation.isCancelled && animation.isTurningBack == isUp
    }

    fun setOnScrollAnimFinishedListener(listener: ScrollAnimFinishedListener?) {
        scrollAnimListener = listener
    }

    /**
     * shouldHandleTouch gates each gesture on ACTION_DOWN. onNextRequested and onPrevRequested
     * precede every move attempt. cancel runs on cancelMove, and onCenterTapped on a tap in the
     * centre region.
     */
    interface TouchListener {
        fun shouldHandleTouch(): Boolean
        fun onNextRequested()
        fun onPrevRequested()
        fun cancel()
        fun onCenterTapped()
    }

    /**
     * Receives isTurningBack of the animation that just finished a turn that was not cancelled.
     */
    fun interface ScrollAnimFinishedListener {
        fun onFinished(isUp: Boolean)
    }
}
