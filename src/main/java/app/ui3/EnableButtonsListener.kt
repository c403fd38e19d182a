/*
 * Animation listener for NewbieGuideActivity. When the animation ends, it enables the vRole1,
 * vRole2 and vRole3 views on the activity's binding. Start, cancel and repeat do nothing.
 */
package app.ui3

import android.animation.Animator
import com.ellevan.romance.ui.main.NewbieGuideActivity

class EnableButtonsListener(val activity: NewbieGuideActivity): Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        activity.mBinding.vRole1.isEnabled = true
        activity.mBinding.vRole2.isEnabled = true
        activity.mBinding.vRole3.isEnabled = true
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
