/*
 * Resizes the activity's root layout on each global layout pass, using the window's visible frame.
 */
package helper

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Attached to an activity, keeps its content above the soft keyboard: while the keyboard covers
 * more than a quarter of the screen the content is as tall as the visible frame, otherwise it fills
 * its parent again.
 */
class ActivityAttacher(activity: Activity) {

    /**
     * The first child of the content frame is the layout set with setContentView, so the attacher
     * must be created after that call.
     */
    private val content: View = activity.findViewById<FrameLayout>(android.R.id.content)!!.getChildAt(0)

    private var usableHeightPrevious = 0

    init {
        content.viewTreeObserver.addOnGlobalLayoutListener { resizeContent() }
    }

    private fun resizeContent() {
        val frame = Rect()
        content.getWindowVisibleDisplayFrame(frame)
        val usableHeight = frame.bottom - frame.top
        // The requestLayout below causes another layout pass. Skipping unchanged heights ends that
        // chain and avoids needless layouts.
        if (usableHeight == usableHeightPrevious) return
        usableHeightPrevious = usableHeight
        val fullHeight = content.rootView.height
        // Example: a 2000 px root with a 1200 px visible frame hides 800 px. That is more than
        // 500, so the content becomes 1200 px tall. With 1950 px visible, the 50 px difference
        // counts as no keyboard.
        content.layoutParams.height = if (fullHeight - usableHeight > fullHeight / 4) {
            usableHeight
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        content.requestLayout()
    }
}
