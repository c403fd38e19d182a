/*
 * Forwards a sign-in config response, null included, into the view model's signData; postValue
 * lets this run off the main thread.
 */
package app.community.signin

import com.ellevan.romance.databean.SignCfgResponse
import com.ellevan.romance.ui.community.task.SignInViewModel

class SignConfigObserver(private val viewModel: SignInViewModel) : Function1<SignCfgResponse?, Unit> {
    override fun invoke(response: SignCfgResponse?) {
        viewModel.signData.postValue(response)
    }
}
