/*
 * Sends the characters one at a time, 30 ms apart, and closes the channel after the last one so
 * the receiving loop can end.
 */
package app.ui3

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay

suspend fun TypewriterSender(content: CharArray, comms: Channel<Char>) {
    content.indices.forEach { i ->
        delay(30L)
        comms.send(content[i])
        if (i == content.size - 1) {
            comms.close() // 要关闭
        }
    }
}
