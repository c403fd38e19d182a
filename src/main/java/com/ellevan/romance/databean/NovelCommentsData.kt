/*
 * Wraps a mutable list of comment items, null until one is set.
 */
package com.ellevan.romance.databean

data class NovelCommentsData(
    var list: MutableList<NovelCommentItem>? = null
)
