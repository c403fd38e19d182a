/*
 * Holds one book comment with its author, like and report counts and flags, and creation time. The
 * uid, book_id, avatar and comment_id must be passed, though they may be null.
 */
package com.ellevan.romance.databean

data class NovelCommentItem(
        var uid: Int?,
        var user_name: String? = "",
        var like_num: Long = 0,
        var if_like: Boolean = false,
        var report_num: Long = 0,
        var if_report: Boolean = false,
        var create_time: Long = 0,
        var comment: String = "",
        var book_id: Int?,
        var avatar: String?,
        var comment_id: Int?
)
