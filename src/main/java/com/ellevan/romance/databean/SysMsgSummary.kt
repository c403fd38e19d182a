/*
 * Summarizes one system-message category: unread count and newest message, each nullable.
 */
package com.ellevan.romance.databean

data class SysMsgSummary(
    val category: Int?,
    val unread: Int?,
    val newest_msg: NewestMsg?
)
