/*
 * Rewrites tvAskBox with all text received so far as each character arrives. After the channel
 * closes, it waits one second and then calls onFinished.
 */
package app.ui3

import com.ellevan.romance.ui.main.NewbieGuideActivity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay

suspend fun TypewriterReceiver(comms: Channel<Char>, content: StringBuilder, activity: NewbieGuideActivity, onFinished: (() -> Unit)?) {
    for (c in comms) {
        content.append(c)
        activity.mBinding.tvAskBox.text = content.toString()
    }
    delay(1000L)
    onFinished?.invoke()
}
