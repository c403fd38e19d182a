/*
 * Guide step that runs animateFadeScale on tvAskBox from 1 to 0 and passes GuideShowNameAskAction
 * as its callback.
 */
package app.ui3

import com.ellevan.romance.ui.main.NewbieGuideActivity

class GuideShowAskAction(private val activity: NewbieGuideActivity) : () -> Unit {
    override fun invoke() {
        with(activity) {
            mBinding.tvAskBox.animateFadeScale(floatArrayOf(1f, 0f), GuideShowNameAskAction(activity))
        }
    }
}
