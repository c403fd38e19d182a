/*
 * A RecyclerView that decides, gesture by gesture, whether its parent may take over the touch. A
 * mostly horizontal drag stays with the list while the list can still scroll that way. Vertical
 * drags, and horizontal drags once the list has reached its end, are released to the parent.
 */
package com.ellevan.romance.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class RecyclerViewAtViewPager2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var startX = 0
    private var startY = 0

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x.toInt()
                startY = ev.y.toInt()
                // On touch down the parent is blocked from intercepting, so the first moves reach
                // this list.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val curX = ev.x.toInt()
                val curY = ev.y.toInt()
                val distanceX = abs(curX - startX)
                val distanceY = abs(curY - startY)
                // startX - curX is positive when the finger moves left. Example: start 200, now
                // 150, so canScrollHorizontally(50) asks whether the list can still move toward
                // later items; at the end it returns false and the parent may intercept.
                val horizontalMove = canScrollHorizontally(startX - curX)
                val verticalMove = canScrollVertically(startY - curY)
                // Equal distances fall into the else branch and release the gesture to the parent.
                if (distanceX > distanceY) {
                    parent.requestDisallowInterceptTouchEvent(horizontalMove)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL ->
                parent.requestDisallowInterceptTouchEvent(false)
        }

        return super.dispatchTouchEvent(ev)
    }

}
