/*
 * Feeds a ViewPager2 an endless loop of cover pages. With two or more items it reports
 * Int.MAX_VALUE pages and maps each virtual position back to an item by modulo. With zero or one
 * item it reports the real count. initialPosition picks a virtual start near the middle that lands
 * on a given real index, so the pager can scroll either way. Each bound cover loads an image and,
 * on click, opens the book's details and logs two analytics events.
 */
package app.recommend

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.analytics.trackEvent
import app.binding.ShapeImageBaseBinding
import app.storage2.onClick
import analytics.Analytics
import app.util.loadUrlWithOptions
import com.ellevan.romance.R
import com.ellevan.romance.databean.PrireLinDetail
import com.ellevan.romance.utils.RouteUtils

class LoopingCoverAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * BannerHolder.bind refills this list and must call notifyDataSetChanged afterwards.
     */
    val items = ArrayList<PrireLinDetail>()

    fun initialPosition(position: Int): Int {
        val size = items.size
        val count = itemCount
        val midValue = count / 2
        return if (size <= 1) {
            0
        } else {
            // With 5 items, midValue is 1073741823, and 1073741823 % 5 = 3 gives 1073741820;
            // adding index 2 gives 1073741822, which maps back to 2.
            midValue - midValue % size + position
        }
    }

    fun toRealPosition(position: Int): Int {
        val size = items.size
        return if (size <= 1) {
            // With one item the only position is 0, and with none no page is ever bound.
            position
        } else {
            position % size
        }
    }

    override fun getItemCount(): Int {
        val size = items.size
        return if (size <= 1) {
            size
        } else {
            Int.MAX_VALUE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        BookCoverHolder(
            binding = DataBindingUtil.inflate<ShapeImageBaseBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_visual_book_banner_cover,
                parent,
                false
            )
        ).let { return it }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as BookCoverHolder) {
            val realPosition = toRealPosition(position)
            // The modulo keeps this index below items.size.
            val detail = items[realPosition]
            // A non-empty bg_img wins over cover, and the default wide cover is the placeholder.
            binding.image.loadUrlWithOptions(
                detail.bg_img?.takeIf { it.isNotEmpty() } ?: detail.cover,
                R.mipmap.default_cover_wide,
                null,
                width = 800,
                quality = 90
            )
            itemView.onClick { view ->
                RouteUtils.openNovelDetail(
                    view.context,
                    detail.toNovelDetail()
                )

                // The logged recommendation order is the real index, while book_show_index below
                // sends the virtual pager position.
                val params = listOf(
                    "bookid" to detail.book_id,
                    "recommendorder" to realPosition
                )
                trackEvent(
                    "visualposterrecommend_click",
                    params
                )
                Analytics.logEvent(
                    "book_click_recommend",
                    mapOf(
                        "book_id" to detail.book_id.toString(),
                        "book_type" to "1",
                        "book_show_index" to position.toString()
                    )
                )
            }
        }
    }
}
