/*
 * Moves a view along an animated PointF path by setting its translation to the offset from
 * startPoint, so a frame equal to startPoint leaves the view unshifted.
 */
package app.util

import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.View

class PointTranslationListener(private val view: View, private val startPoint: PointF) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val position = animation.animatedValue as PointF
        val translationX = position.x - startPoint.x
        val translationY = position.y - startPoint.y
        view.translationX = translationX
        view.translationY = translationY
    }
}
