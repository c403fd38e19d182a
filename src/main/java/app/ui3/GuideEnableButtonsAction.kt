/*
 * Animator callback that turns on the name field and the confirm button, the last step of the
 * guide's question sequence.
 */
package app.ui3

import android.animation.Animator
import com.ellevan.romance.ui.main.NewbieGuideActivity

class GuideEnableButtonsAction(private val activity: NewbieGuideActivity) : (Animator) -> Unit {
    override fun invoke(animator: Animator) {
        activity.mBinding.etName.isEnabled = true
        activity.mBinding.ivConfirm.isEnabled = true
    }
}
