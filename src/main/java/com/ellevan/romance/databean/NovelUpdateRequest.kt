/*
 * Pairs a book id with a list of chapter version entries.
 */
package com.ellevan.romance.databean

data class NovelUpdateRequest(
    val book_id: Int,
    val versions: List<NovelUpdateVersion>
)
