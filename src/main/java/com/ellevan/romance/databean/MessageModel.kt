/*
 * Holds one message record, with every field nullable and starting as null.
 */
package com.ellevan.romance.databean

class MessageModel {
    var id: Long? = null
    var msg_type: Int? = null
    var content: String? = null
    var time: Long? = null
}
