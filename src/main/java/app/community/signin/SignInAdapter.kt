/*
 * Adapts a list of sign-in date entries to a grid, choosing one of two cell layouts by position.
 * Positions 0 to 5 get view type 0 and the single-reward SignInTodayViewHolder; later positions
 * get a higher type and the multi-reward SignInDayViewHolder. When attached to a
 * GridLayoutManager, it installs a span lookup that widens type-1 cells.
 */
package app.community.signin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.adapter.BaseListAdapter
import app.adapter.ItemViewHolder
import app.binding.ImageTextBinding2
import app.binding.ImageTextRowBinding
import com.ellevan.romance.databean.SignDateBean

class SignInAdapter : BaseListAdapter<ViewHolder, SignDateBean>() {

    override fun bindItem(holder: ViewHolder, position: Int, item: SignDateBean) {
        // Both holder kinds extend ItemViewHolder through SignInBaseViewHolder, so the cast holds
        // for every holder this adapter creates.
        val vh = holder as ItemViewHolder<SignDateBean>
        vh.bind(position, item)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == 0) {
            val binding = DataBindingUtil.inflate<app.binding.ImageTextBinding2>(LayoutInflater.from(parent.context), com.ellevan.romance.R.layout.item_sign_in_days, parent, false)
            SignInTodayViewHolder(binding)
        } else {
            val binding = DataBindingUtil.inflate<app.binding.ImageTextRowBinding>(LayoutInflater.from(parent.context), com.ellevan.romance.R.layout.item_sign_in_day7, parent, false)
            SignInDayViewHolder(binding)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            // Items of the second group (view type 1) take three columns
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // This uses the same formula as getItemViewType: position 7 gives 7 / 6 = 1
                    // and spans 3 columns, while position 12 gives 2 and spans 1.
                    val viewType = position / 6
                    return if (viewType == 1) 3 else 1
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int = position / 6
}
