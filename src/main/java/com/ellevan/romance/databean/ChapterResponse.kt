/*
 * Pairs a chapter list with a read state held as text.
 */
package com.ellevan.romance.databean

data class ChapterResponse(
    var chapter_info: List<Chapter>? = null,
    var read_state: String? = null
)
