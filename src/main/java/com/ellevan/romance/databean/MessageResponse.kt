/*
 * Wraps a message list, a count and a load flag that starts true.
 */
package com.ellevan.romance.databean

class MessageResponse {
    var msgs: List<MessageModel>? = null

    var count = 0

    var isInitLoad = true
}
