/*
 * Starts the request for a reward dialog's task when its view is clicked, and pairs it with
 * handlers that report the outcome to the dialog's view model.
 */
package app.community.signin

import android.view.View
import androidx.lifecycle.viewModelScope
import app.launch.PushCallback
import app.request.CancelTaskRequestTask
import com.ellevan.romance.ui.community.task.TaskRewardDialog

class TaskRewardClickHandler(private val dialog: TaskRewardDialog) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val viewModel = dialog.viewModel
        val taskId = dialog.rewardTaskId
        // Without a task id, the click does nothing.
        if (taskId != null) {
            // Marks the request as pending; both result handlers post false when it finishes.
            viewModel.stateLiveData.postValue(true)
            // Running in viewModelScope cancels the request when the view model is cleared.
            val scope = viewModel.viewModelScope
            val onSuccess = TaskRewardSuccessHandler(viewModel)
            val onError = TaskRewardErrorHandler(viewModel)
            viewModel.trackJob(PushCallback.launchScoped(CancelTaskRequestTask(taskId, onSuccess), onError, scope = scope))
        }
    }
}
