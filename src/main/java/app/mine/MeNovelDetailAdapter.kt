/*
 * Shows MeNovelDetail items as rows with a round image and a title, inflated from item_me_novel
 * and bound by MeNovelViewHolder. The viewType given to the constructor goes to every row and
 * decides which tab name the click tracking reports.
 */
package app.mine

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseListAdapter
import app.binding.RoundImageTextBaseBinding
import com.ellevan.romance.R
import com.ellevan.romance.databean.MeNovelDetail

class MeNovelDetailAdapter(val viewType: Int = 1) : BaseListAdapter<RecyclerView.ViewHolder, Any?>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MeNovelViewHolder(
            DataBindingUtil.inflate<RoundImageTextBaseBinding>(
                layoutInflater, R.layout.item_me_novel,
                parent,
                false
            )!!
        )
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // Holders must be MeNovelViewHolder and items MeNovelDetail, or these casts throw.
        val viewHolder = holder as MeNovelViewHolder
        val data = item as MeNovelDetail
        viewHolder.bind(data, viewType)
    }
}
