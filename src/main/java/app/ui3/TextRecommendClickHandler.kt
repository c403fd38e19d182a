/*
 * Click handler that opens the novel from the clicked view's context, then reports the click
 * twice: once to trackEvent as "textrecommendboard_click" and once to Analytics as
 * "book_click_recommend", with the same book, category and position.
 */
package app.ui3

import android.view.View
import app.analytics.trackEvent
import analytics.Analytics
import com.ellevan.romance.databean.NovelDetail
import com.ellevan.romance.utils.RouteUtils

class TextRecommendClickHandler(val data: NovelDetail, val category: String, val position: Int) : (View) -> Unit {
    override fun invoke(v: View) {
        val ctx = v.context
        RouteUtils.openNovel(ctx, data)
        // 点击事件上报
        val items = listOf(
            "bookid" to data.book_id,
            "columnid" to category,
            "recommendorder" to position
        )
        // This report passes the book id and position as their original values, while the
        // Analytics map below turns them into strings.
        trackEvent("textrecommendboard_click", items)
        Analytics.logEvent("book_click_recommend", mapOf(
            "book_id" to data.book_id.toString(),
            "book_type" to "2",
            "label" to category,
            "book_show_index" to position.toString()
        ))
    }
}
