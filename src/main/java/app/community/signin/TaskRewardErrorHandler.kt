/*
 * Handles a failed task request by clearing the pending state and publishing the ApiException
 * through errorData.
 */
package app.community.signin

import com.ellevan.romance.http.ApiException
import com.ellevan.romance.ui.community.task.TaskViewModel

class TaskRewardErrorHandler(private val viewModel: TaskViewModel) : Function1<ApiException, Unit> {
    override fun invoke(error: ApiException) {
        viewModel.stateLiveData.postValue(false)
        viewModel.errorData.postValue(error)
    }
}
