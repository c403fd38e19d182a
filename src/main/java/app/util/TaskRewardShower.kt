/*
 * Callback that shows a TaskRewardDialog with a task's id and reward list. It skips null tasks and
 * tasks whose reward list is null.
 */
package app.util

import androidx.fragment.app.FragmentActivity
import com.ellevan.romance.databean.TaskDetail
import com.ellevan.romance.ui.community.task.TaskRewardDialog

class TaskRewardShower(
    private val activity: FragmentActivity,
    private val title: String?,
    private val tips: String?
) :
    Function1<TaskDetail?, Unit> {
    override fun invoke(taskDetail: TaskDetail?) {
        if (taskDetail == null) {
            return
        }
        val rewardList = taskDetail.reward_List ?: return
        val dialog = TaskRewardDialog()
        // A null title or tips leaves the dialog's own texts as they are.
        if (title != null) {
            dialog.titleText = title
        }
        if (tips != null) {
            dialog.confirmText = tips
        }
        dialog.rewardTaskId = taskDetail.task_id
        dialog.rewards = rewardList
        dialog.showSafely(activity.supportFragmentManager)
    }
}
