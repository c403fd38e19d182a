/*
 * Posts any sign result, null included, to the view model's refreshEvent from any thread.
 */
package app.community.signin

import com.ellevan.romance.ui.community.task.SignInViewModel

class SignResultObserver(private val viewModel: SignInViewModel) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        viewModel.refreshEvent.postValue(result)
    }
}
