/*
 * Handles a successful task request by clearing the pending state and posting null to errorData;
 * the result itself is ignored.
 */
package app.community.signin

import com.ellevan.romance.ui.community.task.TaskViewModel

class TaskRewardSuccessHandler(private val viewModel: TaskViewModel) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        viewModel.stateLiveData.postValue(false)
        viewModel.errorData.postValue(null)
    }
}
