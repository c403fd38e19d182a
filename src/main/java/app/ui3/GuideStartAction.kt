/*
 * Animator callback that types the category question string into the guide through
 * NewbieGuideActivity.typeText and passes GuideShowAskAction as the follow-up callback.
 */
package app.ui3

import android.animation.Animator
import app.util.ResourceHelper
import com.ellevan.romance.R
import com.ellevan.romance.ui.main.NewbieGuideActivity

class GuideStartAction(private val activity: NewbieGuideActivity) : (Animator) -> Unit {
    override fun invoke(animator: Animator) {
        val content = ResourceHelper.getString(R.string.role_guide_question_category)

        NewbieGuideActivity.typeText(activity, content, GuideShowAskAction(activity))
    }
}
