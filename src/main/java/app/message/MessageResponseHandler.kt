/*
 * Posts the loaded response to the view model, flagged as the initial load when time is 0; a null
 * response is posted unflagged.
 */
package app.message

import com.ellevan.romance.databean.MessageResponse
import com.ellevan.romance.ui.me.message.MessageViewModel

class MessageResponseHandler(
    private val time: Long, private val viewModel: MessageViewModel
) : (MessageResponse?) -> Unit {
    override fun invoke(response: MessageResponse?) {
        response?.isInitLoad = this.time == 0L
        viewModel.messages.postValue(response)
    }
}
