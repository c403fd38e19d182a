/*
 * Extends pull-to-refresh with a pull-up "load more" gesture. dispatchTouchEvent records the
 * finger's raw Y on down and move events. On release it checks that the list cannot scroll further
 * down and that the upward drag covered at least triggerDistance. When both hold,
 * setLoadingMore(true) appends footerView to the list's loadMoreAdapter and scrolls to it, then
 * the listener runs. Callers must call setLoadingMore(false) afterwards, which removes the footer
 * and resets the tracked positions; the top refresh stays with SwipeRefreshLayout through
 * setLoadingNew.
 */
package com.ellevan.romance.utils.loadmore

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ellevan.romance.ui.reading.visual.dialog.CommentsLoadHandler
import com.ellevan.romance.ui.reading.visual.dialog.NovelCommentsDialog
import app.request.NovelCommentsLoader

class LoadMoreRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {
    /**
     * Minimum upward drag in pixels, compared against downY minus the latest raw Y; with 0, any
     * release whose finger ended no lower than it started can trigger.
     */
    var triggerDistance: Int = 0
    var recyclerView: LoadMoreRecyclerView? = null
    private var onLoadMoreListener: LoadMoreListener? = null
    var footerView: View? = null
    private var downY: Int = 0
    private var moveY: Int = 0
    /**
     * Blocks a second trigger while a load is running; only setLoadingMore changes it.
     */
    private var isLoadingMore: Boolean = false
    /**
     * When false, no touch event starts a load.
     */
    var canLoadMore: Boolean = true


    fun interface LoadMoreListener {
        fun onLoadMore()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.rawY.toInt()

                // Starting moveY at downY keeps the drag distance at zero until a move event
                // arrives.
                moveY = downY
            }

            MotionEvent.ACTION_MOVE -> {
                moveY = ev.rawY.toInt()
                if (downY - moveY < triggerDistance) {
                    if (canLoadMore && recyclerView != null && !recyclerView!!.canScrollVertically(
                            1
                        ) && !isLoadingMore && downY - moveY >= triggerDistance
                    ) {
                        if (onLoadMoreListener != null) {
                            setLoadingMore(true)
                            onLoadMoreListener!!.onLoadMore()
                        }
                        return true
                    }

                }
            }

            // Example: down at raw Y 900, last move at 700, triggerDistance 150 gives 200 ≥ 150,
            // so with the list at its bottom the load starts and the up event returns true without
            // reaching SwipeRefreshLayout.
            MotionEvent.ACTION_UP -> {
                if (canLoadMore && recyclerView != null && !recyclerView!!.canScrollVertically(1) && !isLoadingMore && downY - moveY >= triggerDistance
                ) {
                    if (onLoadMoreListener != null) {
                        setLoadingMore(true)
                        onLoadMoreListener!!.onLoadMore()
                    }
                    return true
                }

            }

        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Returns early when the state is unchanged, so repeated calls neither re-add the footer nor
     * re-notify; footerView and recyclerView must be set before loading starts, since both are
     * force-unwrapped.
     */
    fun setLoadingMore(loadingMore: Boolean) {
        if (this.isLoadingMore == loadingMore) {
            return
        }
        this.isLoadingMore = loadingMore
        if (isLoadingMore) {
            val footer = footerView!!
            val adapter = recyclerView!!.loadMoreAdapter
            // only attach the footer when it is not already shown
            if (footer.parent == null) {
                adapter.footerView = footer
                adapter.hasFooter = true
                adapter.notifyDataSetChanged()
            }
            try {
                // Targets the last adapter position; any exception from scrolling is printed and
                // ignored.
                recyclerView!!.smoothScrollToPosition(recyclerView!!.loadMoreAdapter.itemCount - 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val adapter = recyclerView!!.loadMoreAdapter
            if (adapter.hasFooter) {
                // Removal is notified at the last position before the adapter's footer fields are
                // cleared.
                adapter.notifyItemRemoved(adapter.itemCount - 1)
                adapter.footerView = null
                adapter.hasFooter = false
            }
            // Clearing the gesture positions stops an old drag from counting toward the next
            // release.
            downY = 0
            moveY = 0
        }
    }

    fun setLoadingNew(loadingNew: Boolean) {
        isRefreshing = loadingNew
    }

    fun setOnLoadMoreListener(onLoadMoreListener: LoadMoreListener?) {
        this.onLoadMoreListener = onLoadMoreListener
    }
}
