/*
 * Builds the recommendation list. Each PrireLinListBean row's display_type picks its holder: 0
 * gives a cover banner, 1 a BookRowHolder row, and any other value a GridRowHolder grid.
 * BaseListAdapter calls createItemViewHolder and bindItem, and bindItem hands the row and its
 * position to the holder's own bind. Only the banner's binding receives the optional lifecycle
 * owner.
 */
package app.recommend

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseListAdapter
import app.adapter.ItemViewHolder
import app.binding.PagerIndicatorBinding
import app.binding.RecyclerTextBaseBinding
import app.binding.TitleListBinding
import com.ellevan.romance.R
import com.ellevan.romance.databean.PrireLinListBean

class PrireLinAdapter(private val lifecycleOwner: LifecycleOwner? = null) :
    BaseListAdapter<RecyclerView.ViewHolder, PrireLinListBean>() {

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val holder: ItemViewHolder<PrireLinListBean> =
            when (viewType) {
                0 -> {
                    val binding =
                        DataBindingUtil.inflate<PagerIndicatorBinding>(
                            LayoutInflater.from(parent.context),
                            R.layout.item_visual_book_banner,
                            parent,
                            false
                        ).apply {
                            // The qualified this is needed because inside apply the bare name
                            // would refer to the binding's own lifecycleOwner.
                            lifecycleOwner = this@PrireLinAdapter.lifecycleOwner
                        }
                    BannerHolder(binding)
                }

                1 -> {
                    val binding =
                        DataBindingUtil.inflate<RecyclerTextBaseBinding>(
                            LayoutInflater.from(parent.context),
                            R.layout.item_visual_book_type1_list,
                            parent,
                            false
                        )
                    BookRowHolder(binding)
                }

                else -> {
                    // Any display_type other than 0 or 1, including unknown values, gets the grid
                    // layout.
                    val binding =
                        DataBindingUtil.inflate<TitleListBinding>(
                            LayoutInflater.from(parent.context),
                            R.layout.item_visual_book_type2_list,
                            parent,
                            false
                        )
                    GridRowHolder(binding)
                }
            }
        return holder
    }

    override fun bindItem(
        holder: RecyclerView.ViewHolder,
        position: Int,
        itemData: PrireLinListBean
    ) {
        // Every holder built above is an ItemViewHolder of PrireLinListBean, so this cast holds.
        @Suppress("UNCHECKED_CAST")
        (holder as ItemViewHolder<PrireLinListBean>).bind(position, itemData)
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the raw display_type, so rows of the same type share recycled holders.
        return getItem(position).display_type
    }
}
