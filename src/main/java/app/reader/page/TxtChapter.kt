/*
 * Describes one chapter of a book; ids default to -1, and toString shows only the two ids.
 */
package app.reader.page

import com.ellevan.romance.databean.Chapter

class TxtChapter {
    // 基础属性
    var chapter: Chapter? = null
    var title: String? = null
    var bookId = -1
    var chapterId = -1

    var isVip = false
    var isCached = false

    override fun toString(): String {
        return "TxtChapter(bookId=$bookId, chapterId=$chapterId)"
    }

}
