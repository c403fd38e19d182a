/*
 * Second stage of the guide's entrance. When the avatar animation ends, it fades tvAskText in and
 * slides vRole1 and vRole3 in from the left and vRole2 in from the right, all at once over 300 ms.
 * Only the end callback does anything.
 */
package app.ui3

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import com.ellevan.romance.ui.main.NewbieGuideActivity

class GuideFadeInListener(private val activity: NewbieGuideActivity) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        activity.apply {
            // 渐显，并从两侧移入屏幕
            val d = 0f

            val vFadeIn = ObjectAnimator.ofFloat(mBinding.tvAskText, "alpha", 0f, 1f)
            // Each side view starts one full width away from its resting place. For example, a 200
            // px vRole1 moves from -200 to 0, while vRole2 starts at plus its width.
            val leftOffset = -mBinding.vRole1.width.toFloat()
            val vGuideIntroLeft = ObjectAnimator.ofFloat(mBinding.vRole1, "translationX", leftOffset, d)
            val vGuideIntroRight = ObjectAnimator.ofFloat(mBinding.vRole2, "translationX", mBinding.vRole2.width.toFloat(), d)
            val edgeLeftOffset = -mBinding.vRole3.width.toFloat()
            val vGuideIntroLeftEdge = ObjectAnimator.ofFloat(mBinding.vRole3, "translationX", edgeLeftOffset, d)

            AnimatorSet().apply {
                duration = 300L
                // Both listeners are attached to the set, not to a single animator, so they
                // respond to the combined animation.
                addListener(ResetAlphaListener(activity))
                addListener(EnableButtonsListener(activity))
                playTogether(vFadeIn, vGuideIntroLeft, vGuideIntroRight, vGuideIntroLeftEdge)
            }.also {
                it.start()
            }
        }
    }
}
