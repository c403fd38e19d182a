/*
 * Shows one shop goods entry as a price card. A caller creates the view, and the constructor
 * inflates widget_purchase_item straight into it. The caller then passes a ShopGoodsDetail to
 * bind, along with an optional click listener. bind fills the count texts, the goods and festival
 * images, the reward icon and the store price. A goods entry without skuDetails is left untouched.
 */
package com.ellevan.romance.ui.me.purchase

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import app.storage2.onClick
import app.ui.setInvisible
import app.ui.setVisible
import app.util.loadUrlWithOptions
import com.ellevan.romance.R
import com.ellevan.romance.databean.ShopGoodsDetail
import app.binding.ConstraintTitleBinding

class PurchaseItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    /**
     * The binding is created during construction and attached to this view, so bind can use it at
     * any time after the constructor returns.
     */
    val binding = DataBindingUtil.inflate<ConstraintTitleBinding>(
        LayoutInflater.from(context),
        R.layout.widget_purchase_item,
        this,
        true
    )

    fun bind(goodsDetail: ShopGoodsDetail, listener: (() -> Unit)?) {
        // Without store SKU details there is no price to show, so the whole bind is skipped and
        // the views keep their previous content.
        val detail = goodsDetail.skuDetails ?: return
        // Festival entries whose name contains "ticket" show amount in secondText and
        // activity_amount in drawableText, and hide the struck price.
        if (goodsDetail.festival?.contains("ticket") == true) {
            binding.tvNumOrigin.setVisible(false)
            binding.secondText.text = goodsDetail.amount.toString()
            binding.drawableText.text = goodsDetail.activity_amount.toString()
        } else {
            binding.drawableText.setVisible(false)
            // Other entries show the activity amount only when it is positive and differs from
            // amount. For example, amount 100 with activity_amount 120 shows 120, with 100 as the
            // original. With activity_amount 0, only 100 is shown.
            if (goodsDetail.activity_amount > 0 && goodsDetail.activity_amount != goodsDetail.amount) {
                binding.secondText.text = goodsDetail.activity_amount.toString()
                binding.tvNumOrigin.setVisible(true)
                binding.tvNumOrigin.text = goodsDetail.amount.toString()
            } else {
                binding.secondText.text = goodsDetail.amount.toString()
                binding.tvNumOrigin.setVisible(false)
            }
        }
        binding.secondImage.loadUrlWithOptions(url = goodsDetail.icon, fallback = R.drawable.ic_goods_default)
        // The festival badge needs both festival and festival_icon to be non-empty.
        if (goodsDetail.festival.isNullOrEmpty() || goodsDetail.festival_icon.isNullOrEmpty()) {
            binding.firstImage.setInvisible(true)
        } else {
            binding.firstImage.setVisible(true)
            binding.firstImage.loadUrlWithOptions(url = goodsDetail.festival_icon, placeholder = 0)
        }
        // Only prop ids 0, 1 and 2 pick an icon. Any other id leaves thirdImage as it was.
        when (goodsDetail.goods_prop_id) {
            0 -> setRewardIcon(R.drawable.ic_little_sword)
            1 -> setRewardIcon(R.drawable.ic_star_)
            2 -> setRewardIcon(R.drawable.ic_unlimited)
        }
        binding.firstText.text = detail.oneTimePurchaseOfferDetails?.formattedPrice
        // Each bind sets the click handler on rootLayout again, and a null listener makes taps do
        // nothing.
        binding.rootLayout.onClick {
            listener?.invoke()
        }
    }

    private fun setRewardIcon(@DrawableRes icon: Int) {
        binding.thirdImage.setImageResource(icon)
    }
}
