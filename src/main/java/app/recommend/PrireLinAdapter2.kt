/*
 * Binds book items into wide cards that show either a full background image or a cover with a
 * title and frame, depending on whether bg_img is set. Clicking a card opens the book's detail
 * page and logs two analytics events that carry columnId. Margins are recomputed on each bind, so
 * the first and last cards get wider outer insets.
 */
package app.recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.adapter.BaseListAdapter
import app.analytics.trackEvent
import app.binding.ShapeImageBinding
import app.storage2.ViewClickUtils
import analytics.Analytics
import app.ui.setVisible
import app.util.CallbackLoadTask
import app.util.ResourceHelper
import app.util.loadUrlWithOptions
import com.ellevan.romance.R
import com.ellevan.romance.databean.PrireLinDetail
import com.ellevan.romance.utils.RouteUtils

class PrireLinAdapter2 : BaseListAdapter<BlurBackgroundHolder, PrireLinDetail>() {

    @JvmField
    var columnId: Int? = null

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BlurBackgroundHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ShapeImageBinding>(inflater, R.layout.item_visual_book_type1, parent, false)

        return BlurBackgroundHolder(binding!!)
    }

    override fun bindItem(holder: BlurBackgroundHolder, position: Int, item: PrireLinDetail) {
        val binding = holder.binding

        // With no background image, the title, cover and frame are shown and the cover loads
        // through a posted task. With a background image, those three views are hidden and only
        // firstShapeImage is loaded.
        if (item.bg_img.isNullOrEmpty()) {
            binding.tvTitle.setVisible(true)
            binding.ivCover.setVisible(true)
            binding.ivFrame.setVisible(true)

            binding.tvTitle.text = item.title

            val coverView: View? = binding.ivCover
            val coverUrl = item.cover
            val placeholder: Int? = R.mipmap.default_cover_wide
            val callback = CoverDrawableCallback(holder)
            // The load task is queued on the cover view's message queue, not run inline, and it
            // carries the holder through CoverDrawableCallback.
            coverView?.post(CallbackLoadTask(false, coverView, placeholder, coverUrl, callback))
        } else {
            binding.tvTitle.setVisible(false)
            binding.ivCover.setVisible(false)
            binding.ivFrame.setVisible(false)

            binding.firstShapeImage.loadUrlWithOptions(item.bg_img, placeholder = R.mipmap.default_cover_wide)
        }

        ViewClickUtils.onClick(holder.itemView) {
            val rawCount = getSize()
            // With more than one item, the position is taken modulo the item count; otherwise the
            // raw position is reported.
            val relativeIndex = if (rawCount > 1) position % rawCount else position

            RouteUtils.openNovelDetail(it.context, item.toNovelDetail())
            trackEvent("visualrecommendboard_click", listOf("bookid" to item.book_id, "columnid" to columnId, "recommendorder" to relativeIndex))

            // Unlike the countdown cards, this always logs a category click; a null columnId
            // becomes the text "null" through toString.
            Analytics.logEvent(
                "book_click_category",
                mapOf(
                    "book_id" to item.book_id.toString(),
                    "category_id" to columnId.toString(),
                    "book_show_index" to position.toString()
                )
            )
        }

        // set margin
        val lp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams

        // First card: 16dp start and 4dp end. Last card: 4dp start and 16dp end. Inner cards: 5dp
        // on each side. A single card takes the first branch.
        if (position == 0) {
            lp.marginStart = ResourceHelper.dpToPx(16)
            lp.marginEnd = ResourceHelper.dpToPx(4)
        } else if (position == getSize() - 1) {
            lp.marginStart = ResourceHelper.dpToPx(4)
            lp.marginEnd = ResourceHelper.dpToPx(16)
        } else {
            lp.marginStart = ResourceHelper.dpToPx(5)
            lp.marginEnd = ResourceHelper.dpToPx(5)
        }

    }
}
