package actions

import android.view.View
import ads.RewardedAdHolder
import app.util.DeepLinkRouter
import app.util.ResourceHelper
import com.ellevan.romance.R
import com.ellevan.romance.databean.TaskDetail
import com.ellevan.romance.ui.community.widget.TaskDetailView

/**
 * Go button of a task row: the watch-an-ad task (1034) plays the rewarded ad that MainActivity
 * keeps ready (its reward completes the task); every other task opens its goto_url.
 */
class GoTaskClick(private val view: TaskDetailView, private val task: TaskDetail) : (View) -> Unit {
    override fun invoke(v: View) {
        if (task.task_id == 1034) {
            val rewardedAd = RewardedAdHolder.rewardedAd
            if (rewardedAd != null && rewardedAd.isReady) {
                rewardedAd.showAd()
            } else {
                ResourceHelper.showResToast(R.string.ad_not_ready)
            }
        } else {
            DeepLinkRouter.execute(view.context, task.goto_url)
        }
    }
}
