/*
 * First stage of the guide's entrance. When the earlier animation ends, it hides vContent. It then
 * animates ivOwnerAvatar from its current scale and offset back to scale 1 and zero translation
 * over 350 ms, and attaches GuideFadeInListener to start the next stage.
 */
package app.ui3

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import app.ui.setVisible
import com.ellevan.romance.ui.main.NewbieGuideActivity

class GuideScaleInListener(private val activity: NewbieGuideActivity) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        activity.mBinding.vContent.setVisible(false)
        // 恢复最初的大小和位置
        val d = 0f

        // The start values are read from the avatar's current state, so an avatar at scale 1.5 and
        // offset 80 animates down to 1 and 0 instead of jumping there.
        val xScale = activity.mBinding.ivOwnerAvatar.scaleX
        val vScaleX = ObjectAnimator.ofFloat(activity.mBinding.ivOwnerAvatar, "scaleX", xScale, 1f)
        val vScaleY = ObjectAnimator.ofFloat(activity.mBinding.ivOwnerAvatar, "scaleY", xScale, 1f)
        val vTranX = ObjectAnimator.ofFloat(activity.mBinding.ivOwnerAvatar, "translationX", activity.mBinding.ivOwnerAvatar.translationX, d)
        val vTranY = ObjectAnimator.ofFloat(activity.mBinding.ivOwnerAvatar, "translationY", activity.mBinding.ivOwnerAvatar.translationY, d)


        AnimatorSet().apply {
            duration = 350L
            addListener(GuideFadeInListener(activity))
            playTogether(vScaleX, vScaleY, vTranX, vTranY)
        }.also {
            it.start()
        }
    }
}
