/*
 * Applies a loaded chapter list to the reading activity. A null response or a null chapter_info
 * leaves everything unchanged. Otherwise the list is stored on the activity and on collBook, the
 * page loader is refreshed and then jumps to the chapter for chapterId, and finally a
 * TxtChapterLocalChange event is posted.
 */
package reading

import com.ellevan.romance.databean.ChapterResponse
import com.ellevan.romance.databean.event.TxtChapterLocalChange
import com.ellevan.romance.ui.reading.text.TxtBookReadingActivity
import com.ellevan.romance.utils.FlowBus

class ChapterLoadCallback(private val activity: TxtBookReadingActivity, private val chapterId: Int) : Function1<ChapterResponse?, Unit> {
    override fun invoke(chapterResponse: ChapterResponse?) {
        if (chapterResponse != null) {
            val chapters = chapterResponse.chapter_info
            if (chapters != null) {
                activity.chapterList = chapters
                val activeCollBook = activity.collBook
                activeCollBook?.setBookChapters(chapters)
                val loader = activity.pageLoader
                // The refresh comes before the jump, so the index below applies to the new chapter
                // list.
                loader.refreshChapterList()
                val loader2 = activity.pageLoader
                // If collBook is null, or the lookup returns null, the jump goes to index 0, the
                // first chapter.
                val indexFromCollBook = activity.collBook?.getChapterIndexById(chapterId) ?: 0
                loader2.jumpToChapter(indexFromCollBook)
                val event = TxtChapterLocalChange()
                FlowBus.post(event)
            }
        }
    }
}
