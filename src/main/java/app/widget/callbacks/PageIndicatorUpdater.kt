/*
 * Rebuilds the page-indicator dot row each time it runs. It first stores the count and index, then
 * decides visibility, then replaces all child views with one dot per page. The dots are rebuilt
 * even when the indicator has just been hidden.
 */
package app.widget.callbacks

import android.view.View
import android.widget.LinearLayout
import app.util.ResourceHelper
import com.ellevan.romance.R
import com.ellevan.romance.widget.PageIndicatorView

class PageIndicatorUpdater(
    private val indicator: PageIndicatorView,
    private val pageCount: Int,
    private val currentIndex: Int
) : Runnable {
    override fun run() {
        indicator.pageCount = pageCount
        indicator.index = currentIndex
        // Hidden for a single page or none, and also when the index is past the end. For example,
        // with pageCount 3 and index 3 the indicator is hidden.
        if (pageCount <= 1 || currentIndex >= pageCount) {
            indicator.visibility = View.GONE
        } else if (indicator.visibility == View.GONE) {
            indicator.visibility = View.VISIBLE
        }
        // The old dots are cleared first; otherwise each run would append another full row.
        indicator.removeAllViews()
        for (i in 0 until pageCount) {
            val indicatorDot = View(indicator.context)
            val size = ResourceHelper.dpToPx(5)
            val width = ResourceHelper.dpToPx(18)
            val leftMargin = ResourceHelper.dpToPx(5)
            val bottomMargin = ResourceHelper.dpToPx(5)

            // The current dot is 18 dp wide and the others 5 dp. For example, with 3 pages and
            // index 1 the widths are 5, 18, 5 dp, all 5 dp high.
            val dotWidth = if (i == currentIndex) {
                width
            } else {
                size
            }

            val params = LinearLayout.LayoutParams(dotWidth, size)
            // The first dot has no left margin, so the 5 dp gaps appear only between dots.
            params.leftMargin = if (i == 0) 0 else leftMargin
            params.bottomMargin = bottomMargin
            indicatorDot.layoutParams = params
            indicator.addView(indicatorDot)
            indicatorDot.setBackgroundResource(
                if (i == currentIndex) {
                    R.drawable.deep_button_dot
                } else {
                    R.drawable.default_button_dot
                }
            )
        }
    }
}
