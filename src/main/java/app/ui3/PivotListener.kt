/*
 * When the animation starts, sets the view's pivot to the middle of its bottom edge. A 200×80 view
 * pivots at (100, 80), so scaling or rotating happens around that point.
 */
package app.ui3

import android.animation.Animator
import android.view.View

class PivotListener(val view: View): Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        view.pivotX = view.width.toFloat() / 2
        view.pivotY = view.height.toFloat()
    }

    override fun onAnimationEnd(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
