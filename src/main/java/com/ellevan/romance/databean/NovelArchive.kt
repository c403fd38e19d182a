/*
 * Stores a reader's saved position in a book and maps it to an adapter index.
 */
package com.ellevan.romance.databean

class NovelArchive {
    var read_content: String? = null
    var published_chapter_num: Int = 0
    var book_content: String? = null
    var chapter_index: Int? = null
    var reset_book_cost = 0

    var if_last_chapter_frame: Boolean = false
    var frame_id: Int? = null

    /**
     * A null index counts as 1. With index 3 of 5 published and the flag set, this returns 4,
     * while at 5 of 5 it stays 5.
     */
    fun theAdapterIndexWithPlus(): Int = (chapter_index ?: 1).let { currentIndex ->
        if (if_last_chapter_frame && currentIndex < published_chapter_num) {
            currentIndex + 1
        } else {
            currentIndex
        }
    }
}
