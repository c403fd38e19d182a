/*
 * A click handler usable wherever a (View) -> Unit is expected. It opens the novel from the
 * clicked view's context. It then logs "book_click_recommend" with the book id, a fixed book_type
 * "2", the category as label and the position as show index, all as strings.
 */
package app.ui3

import android.view.View
import analytics.Analytics
import com.ellevan.romance.databean.NovelDetail
import com.ellevan.romance.utils.RouteUtils

class RecommendClickHandler(val data: NovelDetail, val category: String, val position: Int) : (View) -> Unit {
    override fun invoke(v: View) {
        val ctx = v.context
        RouteUtils.openNovel(ctx, data)
        Analytics.logEvent("book_click_recommend", mapOf(
            "book_id" to data.book_id.toString(),
            "book_type" to "2",
            "label" to category,
            "book_show_index" to position.toString()
        ))
    }
}
