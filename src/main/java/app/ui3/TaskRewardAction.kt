/*
 * Shows a reward dialog for a task, with a congratulations title, the task's id and its reward
 * list. Dismissing it opens the sign-in dialog through SignInAction.
 */
package app.ui3

import app.util.ResourceHelper
import com.ellevan.romance.R
import com.ellevan.romance.databean.TaskDetail
import com.ellevan.romance.ui.community.task.TaskRewardDialog
import com.ellevan.romance.ui.main.MainActivity

class TaskRewardAction(private val activity: MainActivity) : (TaskDetail?) -> Unit {
    override fun invoke(task: TaskDetail?) {
        // A null task shows no dialog.
        task ?: return

        TaskRewardDialog().apply {
            titleText = ResourceHelper.getString(R.string.title_cangratulations)
            confirmText = ResourceHelper.getString(R.string.sign_in)
            rewardTaskId = task.task_id
            rewards = task.reward_List

            dismissListener = SignInAction(this@TaskRewardAction.activity)
        }.also {
            it.showSafely(activity.supportFragmentManager)
        }
    }
}
