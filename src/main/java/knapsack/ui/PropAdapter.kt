/*
 * Shows PropDetailBean props as card rows, styled by each bean's prop_sub_type.
 * createItemViewHolder inflates item_prop_card into an ItemKnapsackHolder that carries the
 * optional lifecycleOwner. bindItem then fills that holder for one item: the amount, the holder's
 * endTime, the icon or cover image, the subtitle, and the discount label with its margins. A click
 * on a row hands its bean to the optional onItemClick.
 */
package knapsack.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseListAdapter
import app.binding.ProfileCardBinding
import app.storage2.onClick
import app.ui.setVisible
import app.util.ResourceHelper
import app.util.loadUrlWithOptions
import com.ellevan.romance.R
import com.ellevan.romance.databean.PropDetailBean
import com.ellevan.romance.ui.me.knapsack.ItemKnapsackHolder

class PropAdapter(val lifecycleOwner: LifecycleOwner? = null, val onItemClick: ((PropDetailBean) -> Unit)? = null) :
    BaseListAdapter<RecyclerView.ViewHolder, PropDetailBean>(){

    /**
     * Holders are reused, so each recognised sub type sets all three icon views and tvDiscount's
     * text, background and margins. A field left out of one branch would keep the last bound
     * item's value. A prop_sub_type matching none of the three leaves these views unchanged.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int, item: PropDetailBean) {
        val bean = item as PropDetailBean
        // createItemViewHolder only returns ItemKnapsackHolder, so the cast holds for holders made
        // there.
        val h = holder as ItemKnapsackHolder
        h.endTime = bean.end_time
        h.binding.strokeTitle.text = bean.cur_amount.toString()
        when(bean.prop_sub_type){
            "discount_card" -> {
                h.binding.ivStoryCard.setVisible(false)
                h.binding.ivCardIcon.setVisible(true)
                h.binding.ivCoverFrame.setVisible(false)
                h.binding.avatar.setImageResource(R.drawable.bg_spm2f67b_corner6)
                h.binding.ivCardIcon.setImageResource(R.drawable.icon_prop_off)
                h.binding.line2.text = ResourceHelper.getString(R.string.onetime_use_only)
                // rate is scaled to a whole percent and truncated, so 0.25 gives "25% OFF" and a
                // null rate gives "0% OFF".
                h.binding.tvDiscount.text = ((bean.rate ?: 0f)*100).toInt().toString()+"% OFF"
                h.binding.tvDiscount.setBackgroundResource(R.drawable.text_red_raidius_4dp_small)
                (h.binding.tvDiscount.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = 0
                    rightMargin = 0
                }.also {
                    // Assigning the params back makes the view lay out again with the new margins.
                    // Zero clears the 2dp a story_card binding may have left on a reused holder.
                    h.binding.tvDiscount.layoutParams = it
                }
            }
            "choice_card" -> {
                h.binding.ivStoryCard.setVisible(false)
                h.binding.ivCardIcon.setVisible(true)
                h.binding.ivCoverFrame.setVisible(false)
                h.binding.avatar.setImageResource(R.drawable.bg_spm2f67b_corner6)
                h.binding.ivCardIcon.setImageResource(R.drawable.lable_icon_audio)
                h.binding.line2.text = ResourceHelper.getString(R.string.auto_fill_in_ai_voice)
                h.binding.tvDiscount.text = ""
                h.binding.tvDiscount.setBackgroundResource(R.drawable.bg_spm2b4da_rd18)
                (h.binding.tvDiscount.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = 0
                    rightMargin = 0
                }.also {
                    h.binding.tvDiscount.layoutParams = it
                }
            }
            "story_card" -> {
                h.binding.ivStoryCard.setVisible(true)
                h.binding.ivCardIcon.setVisible(false)
                h.binding.ivCoverFrame.setVisible(true)
                h.binding.avatar.loadUrlWithOptions(bean.cover_with_words)
                h.binding.line2.text = ResourceHelper.getString(R.string.editor_add_story)
                h.binding.tvDiscount.text = ""
                h.binding.tvDiscount.setBackgroundResource(R.drawable.text_green_raidius_4dp_small)
                (h.binding.tvDiscount.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = ResourceHelper.dpToPx(2)
                    rightMargin = ResourceHelper.dpToPx(2)
                }.also {
                    h.binding.tvDiscount.layoutParams = it
                }
            }
        }
        // The listener is replaced on each bind and captures this bean, so a reused row reports
        // the item it shows now.
        h.itemView.onClick {
            onItemClick?.invoke(bean)
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the view itself; parent still supplies
        // the root's layout params.
        val mBinding = DataBindingUtil.inflate<ProfileCardBinding>(
            layoutInflater,
            R.layout.item_prop_card,
            parent,
            false
        )
        val holder =  ItemKnapsackHolder(mBinding, lifecycleOwner)
        return holder
    }
}
