/*
 * Binds NovelDetail items into cards for a horizontal recommend list. Each card shows the cover,
 * the title and a discount badge. A tap on the card goes to TextRecommendClickHandler with the
 * item, the category text currently shown by the owning TextBookRecommendView, and the position.
 */
package com.ellevan.romance.widget

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseListAdapter
import app.binding.AvatarBaseBinding
import app.storage2.ViewClickUtils
import app.ui.setVisible
import app.ui3.BoardItemViewHolder
import app.ui3.TextRecommendClickHandler
import app.util.ResourceHelper
import app.util.loadImg
import com.ellevan.romance.R
import com.ellevan.romance.databean.NovelDetail

class TextBookAdapter(
    private val recommendView: TextBookRecommendView
) : BaseListAdapter<RecyclerView.ViewHolder, NovelDetail>() {
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int, itemData: NovelDetail) {
        itemData as NovelDetail
        // The cast holds because createItemViewHolder returns only BoardItemViewHolder.
        holder as BoardItemViewHolder
        // The category text is read at bind time, so it has to be set before items are bound;
        // TextBookRecommendView.bindData sets it before setItems.
        val source = recommendView.categoryView.text.toString()
        holder.binding.let { binding ->
            binding.avatar.loadImg(itemData.cover, true, R.drawable.ic_avator_default)
            binding.descText.text = itemData.title

            // A rate of 0 hides the badge, 100 shows "Free" on a red background, and any other
            // value such as 30 shows "30%OFF". Each shown case sets its own text, background and
            // shadow, so a recycled card keeps no earlier style.
            val rate = itemData.discount_rate
            binding.nameText.let { discountText ->
                if (rate == 0) {
                    discountText.setVisible(false)
                } else {
                    discountText.setVisible(true)
                    if (rate == 100) {
                        discountText.text = "Free"
                        discountText.setBackgroundResource(R.drawable.bg_red_bottom)
                        discountText.setShadowLayer(3f, 1f, 3f, ResourceHelper.getColor(R.color.black40))
                    } else {
                        discountText.setBackgroundResource(R.drawable.bg_discount)
                        discountText.text = "$rate%OFF"
                        discountText.setShadowLayer(3f, 1f, 3f, ResourceHelper.getColor(R.color.reddish_orange))
                    }
                }
            }
        }

        val root = holder.binding.root
        // The handler is built again on every bind, so a recycled card reports its new item and
        // position.
        ViewClickUtils.onClick(root, block = TextRecommendClickHandler(itemData, source, position))
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This !! holds only while holder_item_txt_feature is a data-binding layout.
        val binding = DataBindingUtil.inflate<AvatarBaseBinding>(layoutInflater, R.layout.holder_item_txt_feature, parent, false)!!
        return BoardItemViewHolder(binding)
    }
}
