/*
 * Guide step that runs animateFadeScale on vNameAskBox from 0 to 1 and passes
 * GuideEnableButtonsAction as its callback.
 */
package app.ui3

import android.animation.Animator
import com.ellevan.romance.ui.main.NewbieGuideActivity

class GuideShowNameAskAction(private val activity: NewbieGuideActivity) : (Animator) -> Unit {
    override fun invoke(animator: Animator) {
        with(activity) {
            mBinding.vNameAskBox.animateFadeScale(floatArrayOf(0f, 1f), GuideEnableButtonsAction(activity))
        }
    }
}
