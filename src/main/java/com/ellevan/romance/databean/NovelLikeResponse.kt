/*
 * Carries a book's liked flag, false by default.
 */
package com.ellevan.romance.databean

data class NovelLikeResponse(
    val if_like: Boolean = false
)
