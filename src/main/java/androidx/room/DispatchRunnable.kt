/*
 * Runs one of three actions chosen by kind, casting target to whatever that kind needs, and does
 * nothing for any other kind. Kind 1 passes target as script text to the Cocos2d-x JavaScript
 * bridge. Kind 2 makes the launch activity's user model load again, using the retrying load when
 * no user is logged in. Kind 3 paginates the text reader's current chapter and stores the pages,
 * status and current page on the loader.
 */
package androidx.room

import app.account.UserSession
import com.ellevan.romance.ui.login.UserViewModel
import com.ellevan.romance.ui.main.LaunchActivity
import com.ellevan.romance.ui.reading.text.TxtBookReadingActivity
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge

class DispatchRunnable(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                Cocos2dxJavascriptJavaBridge.evalString(target as String)
            }
            2 -> {
                val activity = target as LaunchActivity
                if (!UserSession.isLoggedIn) {
                    (activity.viewModel as UserViewModel).loadWithRetry()
                } else {
                    (activity.viewModel as UserViewModel).loadStatus()
                }
            }
            3 -> {
                // Paginate the current chapter; on the first load open the page holding the initial frame
                target as TxtBookReadingActivity
                val loader = target.pageLoader
                val thread = Thread.currentThread().name
                val pages = loader.loadChapterPages(loader.chapterIndex)
                loader.pages = pages
                // A null pagination result sets status 3 and redraws, showing the error state.
                if (pages == null) {
                    loader.status = 3
                    loader.pageView.loadNextPage()
                } else {
                    loader.status = 2
                    // Only the first load opens at the book's initial frame and reports the
                    // chapter as selected. Setting the flag stops later loads from doing either
                    // again.
                    if (!loader.initialized) {
                        loader.initialized = true
                        var index = 0
                        // Finds the first page whose frameId equals initFrame, so an initFrame
                        // matching pages[2] opens page 2. With no match, or no initFrame, the
                        // index stays 0.
                        if (loader.book.initFrame != null) {
                            for (i in pages.indices) {
                                if (pages[i].frameId == loader.book.initFrame) {
                                    index = i
                                    break
                                }
                            }
                        }
                        if (index >= pages.size) {
                            index = pages.size - 1
                        }
                        val page = loader.getPageAt(index)
                        loader.curPage = page
                        // On the first load, the previous page and the current page start out as
                        // the same page.
                        loader.prevPage = page
                        val listener = loader.mPageChangeListener
                        listener?.onPageSelected(loader.chapterIndex)
                    } else {
                        // Every load after the first opens the chapter at its first page.
                        val page = loader.getPageAt(0)
                        loader.curPage = page
                    }
                    val listener = loader.mPageChangeListener
                    listener?.onLoadFinish()
                    loader.pageView.loadNextPage()
                }
            }
        }
    }
}
