package knapsack.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseListAdapter
import app.binding.ProfileCardBinding
import app.storage2.clickBool
import app.ui.setVisible
import app.util.ResourceHelper
import app.util.loadUrlWithOptions
import com.ellevan.romance.R
import com.ellevan.romance.databean.PropDetailBean
import com.ellevan.romance.ui.me.knapsack.ItemKnapsackHolder

/**
 * Binds bag items of three card types into the shared profile-card layout; clicks go to
 * onItemClick when it is set.
 */
class PropAdapter(val lifecycleOwner: LifecycleOwner? = null, val onItemClick: ((PropDetailBean) -> Unit)? = null) :
    BaseListAdapter<RecyclerView.ViewHolder, PropDetailBean>(){

    /**
     * Holders are recycled, so each card-type branch sets every view it touches. An unknown
     * prop_sub_type matches no branch and keeps whatever the previous item left.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any) {
        val bean = item as PropDetailBean
        val h = holder as ItemKnapsackHolder
        h.setEndTime(bean.end_time)
        h.getBinding().strokeTitle.text = bean.cur_amount.toString()
        when(bean.prop_sub_type){
            "discount_card" -> {
                h.getBinding().ivStoryCard.setVisible(false)
                h.getBinding().ivCardIcon.setVisible(true)
                h.getBinding().ivCoverFrame.setVisible(false)
                h.getBinding().avatar.setImageResource(R.drawable.bg_spm2f67b_corner6)
                h.getBinding().ivCardIcon.setImageResource(R.drawable.icon_prop_off)
                h.getBinding().line2.text = ResourceHelper.getString(R.string.onetime_use_only)
                // Rate is a fraction, for example 0.15 gives "15% OFF". toInt truncates, so 0.155
                // also shows 15, and a null rate shows "0% OFF".
                h.getBinding().tvDiscount.text = ((bean.rate ?: 0f)*100).toInt().toString()+"% OFF"
                h.getBinding().tvDiscount.setBackgroundResource(R.drawable.text_red_raidius_4dp_small)
                (h.getBinding().tvDiscount.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = 0
                    rightMargin = 0
                }.also {
                    // Assigning layoutParams back makes the view take the changed margins.
                    h.getBinding().tvDiscount.layoutParams = it
                }
            }
            "choice_card" -> {
                h.getBinding().ivStoryCard.setVisible(false)
                h.getBinding().ivCardIcon.setVisible(true)
                h.getBinding().ivCoverFrame.setVisible(false)
                h.getBinding().avatar.setImageResource(R.drawable.bg_spm2f67b_corner6)
                h.getBinding().ivCardIcon.setImageResource(R.drawable.lable_icon_audio)
                h.getBinding().line2.text = ResourceHelper.getString(R.string.auto_fill_in_ai_voice)
                h.getBinding().tvDiscount.text = ""
                h.getBinding().tvDiscount.setBackgroundResource(R.drawable.bg_spm2b4da_rd18)
                (h.getBinding().tvDiscount.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = 0
                    rightMargin = 0
                }.also {
                    h.getBinding().tvDiscount.layoutParams = it
                }
            }
            "story_card" -> {
                h.getBinding().ivStoryCard.setVisible(true)
                h.getBinding().ivCardIcon.setVisible(false)
                h.getBinding().ivCoverFrame.setVisible(true)
                h.getBinding().avatar.loadUrlWithOptions(bean.cover_with_words)
                h.getBinding().line2.text = ResourceHelper.getString(R.string.editor_add_story)
                h.getBinding().tvDiscount.text = ""
                h.getBinding().tvDiscount.setBackgroundResource(R.drawable.text_green_raidius_4dp_small)
                (h.getBinding().tvDiscount.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = ResourceHelper.dpToPx(2)
                    rightMargin = ResourceHelper.dpToPx(2)
                }.also {
                    h.getBinding().tvDiscount.layoutParams = it
                }
            }
        }
        // The listener is set again on every bind so it sends the item now shown, not the one
        // bound earlier.
        h.itemView.clickBool {
            onItemClick?.invoke(bean)
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val mBinding = DataBindingUtil.inflate<ProfileCardBinding>(
            layoutInflater,
            R.layout.item_profile_card,
            parent,
            false
        )
        // The lifecycleOwner may be null and is passed as given.
        val holder =  ItemKnapsackHolder(mBinding, lifecycleOwner)
        return holder
    }
}
