/*
 * Opens a reward dialog for a task: the task id and reward list are set on a new TaskRewardDialog,
 * which is then shown through the fragment's child fragment manager.
 */
package app.community.signin

import com.ellevan.romance.databean.TaskDetail
import com.ellevan.romance.ui.community.task.TaskFragment
import com.ellevan.romance.ui.community.task.TaskRewardDialog

class TaskDetailCallback(private val fragment: TaskFragment) : Function1<TaskDetail, Unit> {
    override fun invoke(detail: TaskDetail) {
        val dialog = TaskRewardDialog()
        dialog.rewardTaskId = detail.task_id
        dialog.rewards = detail.reward_List
        dialog.showSafely(fragment.childFragmentManager)
    }
}
