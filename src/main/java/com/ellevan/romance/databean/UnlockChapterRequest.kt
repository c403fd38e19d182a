/*
 * Book and chapter indexes are required; the story-card flag defaults to false and the prop fields
 * to null.
 */
package com.ellevan.romance.databean

data class UnlockChapterRequest(
    val book_id: Int,
    val chapter_index: Int,
    val with_story_card: Boolean = false,
    val prop_id: Int? = null,
    val prop_type: Int? = null
)
