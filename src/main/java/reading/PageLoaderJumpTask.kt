/*
 * Runnable that moves the activity's page loader to a chapter index fixed at construction.
 */
package reading

import com.ellevan.romance.ui.reading.text.TxtBookReadingActivity

class PageLoaderJumpTask(private val activity: TxtBookReadingActivity, private val chapterIndex: Int) : Runnable {
    override fun run() {
        activity.pageLoader.jumpToChapter(chapterIndex)
    }
}
