/*
 * Click handler that forwards its task to the row view's reward listener; with no listener set,
 * the click does nothing.
 */
package actions

import android.view.View
import com.ellevan.romance.databean.TaskDetail
import com.ellevan.romance.ui.community.widget.TaskDetailView

/**
 * Claim button of a finished task row: hands the task to the row's reward listener.
 */
class GetRewardClick(private val view: TaskDetailView, private val task: TaskDetail) : (View) -> Unit {
    override fun invoke(v: View) {
        view.rewardListener?.invoke(task)
    }
}
