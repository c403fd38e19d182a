package app.ui3

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import com.ellevan.romance.ui.main.NewbieGuideActivity

/**
 * Second guide stage, run after the scale animation: fade in and slide the roles in.
 */
class GuideFadeInListener(private val activity: NewbieGuideActivity) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        activity.apply {
            // 渐显，并从两侧移入屏幕
            val d = 0f

            val vFadeIn = ObjectAnimator.ofFloat(mBinding.vFadeIn, "alpha", 0f, 1f)
            // Starts exactly one view width off-screen to the left; width is 0 if the view is not
            // laid out yet.
            val leftOffset = -mBinding.vRoleLeft.width.toFloat()
            val vGuideIntroLeft = ObjectAnimator.ofFloat(mBinding.vRoleLeft, "translationX", leftOffset, d)
            val vGuideIntroRight = ObjectAnimator.ofFloat(mBinding.vRoleRight, "translationX", mBinding.vRoleRight.width.toFloat(), d)
            val edgeLeftOffset = -mBinding.vRoleLeftEdge.width.toFloat()
            val vGuideIntroLeftEdge = ObjectAnimator.ofFloat(mBinding.vRoleLeftEdge, "translationX", edgeLeftOffset, d)

            AnimatorSet().apply {
                duration = 300L
                // Both listeners run when the set ends, which re-enables the buttons after the
                // slide-in.
                addListener(ResetAlphaListener(activity))
                addListener(EnableButtonsListener(activity))
                // All four animations share the 300 ms duration set on the set.
                playTogether(vFadeIn, vGuideIntroLeft, vGuideIntroRight, vGuideIntroLeftEdge)
            }.also {
                it.start()
            }
        }
    }
}
