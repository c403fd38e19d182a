/*
 * Holds the latest message's content, type and time, and only content may be null.
 */
package com.ellevan.romance.databean

data class NewestMsg(var content: String?, var msg_type: Int, var time: Long)
