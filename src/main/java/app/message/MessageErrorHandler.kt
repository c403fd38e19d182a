/*
 * Turns any load failure into an empty MessageResponse posted to the view model, flagged as the
 * initial load when time is 0.
 */
package app.message

import com.ellevan.romance.databean.MessageResponse
import com.ellevan.romance.ui.me.message.MessageViewModel

class MessageErrorHandler(
    private val viewModel: MessageViewModel,
    private val time: Long
) : (Exception) -> Unit {
    override fun invoke(it: Exception) {
        viewModel.messages.postValue(MessageResponse().apply {
            isInitLoad = time == 0L
        })
    }
}
