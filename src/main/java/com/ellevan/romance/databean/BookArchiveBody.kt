/*
 * Names a book, a frame and a chapter index, each mutable and nullable.
 */
package com.ellevan.romance.databean

class BookArchiveBody {
    var book_id: Int? = null
    var frame_id: Int? = null
    var chapter_index: Int? = null
}
