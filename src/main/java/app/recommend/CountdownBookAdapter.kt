/*
 * Binds book items into cards with a cover, a title and an optional expiry badge. The badge style
 * depends on how many calendar days remain until item.expireTimestamp. When expiry is six or fewer
 * days away, the badge uses the urgent style and shows the English weekday; otherwise it shows the
 * month and day. Clicking a card opens the book's detail page and sends two analytics events,
 * whose names and fields depend on whether columnId is set. Margins are reset on each bind, which
 * pads the outer edges of the row.
 */
package app.recommend

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.adapter.BaseListAdapter
import app.analytics.trackEvent
import app.binding.ShapeImageLinearBaseBinding
import app.storage2.ViewClickUtils
import analytics.Analytics
import app.ui.setVisible
import app.util.ResourceHelper
import app.util.loadUrlWithOptions
import com.blankj.utilcode.util.TimeUtils
import com.ellevan.romance.R
import com.ellevan.romance.databean.PrireLinDetail
import com.ellevan.romance.utils.RouteUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CountdownBookAdapter : BaseListAdapter<PlainBindingHolder, PrireLinDetail>() {

    /**
     * When this is null, clicks are logged as update clicks with no category; otherwise it is sent
     * as the column and category id.
     */
    @JvmField
    var columnId: Int? = null

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): PlainBindingHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ShapeImageLinearBaseBinding>(inflater, R.layout.item_visual_book_type2, parent, false)

        return PlainBindingHolder(binding!!)
    }

    override fun bindItem(holder: PlainBindingHolder, position: Int, item: PrireLinDetail) {
        val binding = holder.binding

        // A cover with words is preferred; the plain cover is used when cover_with_words is null
        // or empty.
        val coverUrl = if (item.cover_with_words.isNullOrEmpty()) {
            item.cover
        } else {
            item.cover_with_words
        }

        binding.shapeImageView.loadUrlWithOptions(coverUrl, placeholder = R.mipmap.default_cover_small, width = 300)

        binding.subtitleView.text = item.title

        // A timestamp of zero or less means there is no expiry, so the badge is hidden.
        if (item.expireTimestamp <= 0) {
            binding.vTime.setVisible(false)
        } else {
            binding.vTime.setVisible(true)

            val now = System.currentTimeMillis()
            val expireTimestamp = item.expireTimestamp

            val nowCalendar = Calendar.getInstance()
            nowCalendar.timeInMillis = now
            val expireCalendar = Calendar.getInstance()
            expireCalendar.timeInMillis = expireTimestamp
            // Compares calendar days rather than elapsed milliseconds, so a time late today and a
            // time early tomorrow are one day apart; this value is used only when both dates fall
            // in the same year.
            val timeDiff = expireCalendar[Calendar.DAY_OF_YEAR] - nowCalendar[Calendar.DAY_OF_YEAR]

            val nowYear = nowCalendar[Calendar.YEAR]
            val expireYear = expireCalendar[Calendar.YEAR]

            // Across years, the length of each year from the current year up to the year before
            // expiry is added, and then the day-of-year difference. Example: now is day 364 of a
            // non-leap year and expiry is day 2 of the next year, which gives 365 + (2 - 364) = 3.
            val daysBetween = if (nowYear != expireYear) {
                // 不同年
                var timeDistance = 0
                var i = nowYear
                while (i < expireYear) {
                    // Gregorian leap rule: a year divisible by 4 but not by 100, or divisible by
                    // 400, adds 366 days.
                    if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                        timeDistance += 366
                    } else {
                        timeDistance += 365
                    }
                    i++
                }
                timeDistance + (expireCalendar[Calendar.DAY_OF_YEAR] - nowCalendar[Calendar.DAY_OF_YEAR])
            } else {
                timeDiff // 不跨年
            }

            // Days 0 through 6 count as urgent, including expiry later today. A past expiry gives
            // a negative count, and a day 10 days ahead gives 10; both fall to the normal MM/dd
            // style.
            if (daysBetween in 0..6) {
                binding.vTime.setBackgroundResource(R.mipmap.bg_time_urgent)
                binding.titleView.text = TimeUtils.millis2String(item.expireTimestamp, SimpleDateFormat("EEEE", Locale.US))
                binding.iconView.setImageResource(R.mipmap.ic_time_urgent)
            } else {
                binding.vTime.setBackgroundResource(R.mipmap.bg_time_normal)
                binding.titleView.text = TimeUtils.millis2String(item.expireTimestamp, "MM/dd")
                binding.iconView.setImageResource(R.mipmap.ic_time_normal)
            }
        }

        ViewClickUtils.onClick(holder.itemView) {
            val rawCount = getSize()
            // With more than one item, the position is taken modulo the item count. For example,
            // position 7 of 5 items reports 2; with zero or one item, the raw position is
            // reported.
            val relativeIndex = if (rawCount > 1) position % rawCount else position

            RouteUtils.openNovelDetail(it.context, item.toNovelDetail())
            trackEvent("visualrecommendboard_click", listOf("bookid" to item.book_id, "columnid" to columnId, "recommendorder" to relativeIndex))

            if (columnId == null) {
                Analytics.logEvent(
                    "book_click_update",
                    mapOf(
                        "book_id" to item.book_id.toString(),
                        "book_show_index" to position.toString()
                    )
                )
            } else {
                Analytics.logEvent(
                    "book_click_category",
                    mapOf(
                        "book_id" to item.book_id.toString(),
                        "category_id" to columnId.toString(),
                        "book_show_index" to position.toString()
                    )
                )
            }
        }

        // set margin
        val lp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams

        // All three margins are written on every bind because recycled views keep the previous
        // row's values. A single item takes the first branch, so it gets the start inset and no
        // end inset.
        if (position == 0) {
            lp.marginStart = ResourceHelper.dipToPx(11.5f).toInt()
            lp.marginEnd = ResourceHelper.dpToPx(0)
        } else if (position == getSize() - 1) {
            lp.marginStart = ResourceHelper.dpToPx(0)
            lp.marginEnd = ResourceHelper.dipToPx(11.5f).toInt()
        } else {
            lp.marginStart = ResourceHelper.dpToPx(0)
            lp.marginEnd = ResourceHelper.dpToPx(0)
        }

    }
}
