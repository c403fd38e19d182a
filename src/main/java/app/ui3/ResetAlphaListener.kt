/*
 * Animation listener for NewbieGuideActivity. When the animation starts, it sets the alpha of
 * vRole1, vRole2 and vRole3 to 1, so the views are fully opaque. The other callbacks do nothing.
 */
package app.ui3

import android.animation.Animator
import com.ellevan.romance.ui.main.NewbieGuideActivity

class ResetAlphaListener(val activity: NewbieGuideActivity): Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        activity.mBinding.vRole1.alpha = 1f
        activity.mBinding.vRole2.alpha = 1f
        activity.mBinding.vRole3.alpha = 1f
    }

    override fun onAnimationEnd(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
