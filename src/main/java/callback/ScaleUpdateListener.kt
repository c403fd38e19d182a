/*
 * Needs a float animator such as ValueAnimator.ofFloat; any other value type fails the Float cast
 * on the first update.
 */
package callback

import android.animation.ValueAnimator
import android.view.View

/**
 * Scales the view evenly to the animator's current Float value.
 */
class ScaleUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        view.scaleX = scale
        view.scaleY = scale
    }
}
