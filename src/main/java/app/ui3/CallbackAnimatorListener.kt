/*
 * Adapts a lambda to Animator.AnimatorListener. The lambda runs only when the animation ends, and
 * start, cancel and repeat do nothing.
 */
package app.ui3

import android.animation.Animator

class CallbackAnimatorListener(private val callback: (Animator) -> Unit) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
        callback(animator)
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

}
