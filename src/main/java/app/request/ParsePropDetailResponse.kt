/*
 * Parses the first message's content as JSON into a PropDetailBean and delivers it to success.
 */
package app.request

import app.ui.fromJson2
import com.ellevan.romance.databean.MessageResponse
import com.ellevan.romance.databean.PropDetailBean

class ParsePropDetailResponse(private val success: ((PropDetailBean?) -> Unit)?) :
    (MessageResponse?) -> Unit {
    override fun invoke(toolsChatMessageResponse: MessageResponse?) {
        // A null response, null msgs, an empty list or null content all give null, and success
        // still receives that null.
        val content = toolsChatMessageResponse?.msgs?.getOrNull(0)?.content
        val propDetailBean = content?.fromJson2<PropDetailBean>()
        success?.invoke(propDetailBean)
    }
}
