/*
 * Pairs a book_id with comment text, and both are required and non-null.
 */
package com.ellevan.romance.databean

data class PutNovelCommentParam(
    val book_id: Int,
    val comment: String
)
