/*
 * Displays one prop from the PropDetailBean passed in, styling a shared card layout by the prop's
 * sub-type and offering a button to use it. initView sets the icons, titles, cover and
 * discount-tag styling. onViewBound dismisses when no prop was given and otherwise wires the close
 * and play buttons: story cards open their book, and other props route to the home tab by deep
 * link.
 */
package com.ellevan.romance.ui.me.knapsack.dialog

import android.view.View
import android.view.ViewGroup
import app.binding.ImageTextGridBaseBinding
import com.ellevan.baselibrary.base.binding.BaseBindingDialog
import com.ellevan.romance.R
import com.ellevan.romance.databean.PropDetailBean
import com.ellevan.romance.utils.RouteUtils
import app.storage2.onClick
import app.ui.setVisible
import app.util.DeepLinkRouter
import app.util.ResourceHelper
import app.util.loadUrlWithOptions

/**
 * The default allows a null prop, but a null prop makes the dialog dismiss itself in onViewBound.
 */
class PresentPropDialog(private val propDetail: PropDetailBean? = null) :
    BaseBindingDialog<ImageTextGridBaseBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_present_prop
    }

    override fun getRootViews(): Array<View> {
        return arrayOf(binding.containerTwo)
    }

    override fun getContentViews(): Array<View> {
        return arrayOf(binding.vContent)
    }

    override fun initView(view: View) {
        // With no prop nothing is styled, and a sub-type other than the three below matches no
        // branch, so the layout keeps its own defaults.
        propDetail?.let {
            when (propDetail.prop_sub_type) {
                "discount_card" -> {
                    binding.ivCardIcon.setVisible(true)
                    binding.ivCoverFrame.setVisible(false)

                    binding.textFour.text = ResourceHelper.getString(R.string.store_coupon)
                    binding.textOne.text =
                        String.format(
                            ResourceHelper.getString(R.string.you_get_it),
                            ResourceHelper.getString(R.string.store_coupon)
                        )

                    // Discount and choice cards show a plain rounded white background with a card
                    // icon over it. Story cards load a cover image and show the cover frame
                    // instead.
                    binding.avatarImage.setImageResource(R.drawable.bg_round_white_4)
                    binding.ivCardIcon.setImageResource(R.drawable.icon_rate_bg)
                    binding.tvDiscount.setBackgroundResource(R.drawable.icon_sale_tag_bg)
                    // rate is read as a fraction and truncated: 0.3 gives "30% OFF", 0.255 gives
                    // 25, and a missing rate gives "0% OFF".
                    binding.tvDiscount.text = "${((propDetail.rate ?: 0f) * 100).toInt()}% OFF"
                    // The cast requires the tag's parent to supply margin params. Card tags sit at
                    // zero margins and story tags sit 2 dp in, and reassigning layoutParams makes
                    // the view take up the change.
                    val layoutParams = binding.tvDiscount.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin = 0
                    layoutParams.rightMargin = 0
                    binding.tvDiscount.layoutParams = layoutParams
                }

                "choice_card" -> {
                    binding.ivCardIcon.setVisible(true)
                    binding.ivCoverFrame.setVisible(false)

                    binding.textFour.text = ResourceHelper.getString(R.string.switch_card)
                    binding.textOne.text =
                        String.format(
                            ResourceHelper.getString(R.string.you_get_it),
                            ResourceHelper.getString(R.string.switch_card)
                        )

                    binding.avatarImage.setImageResource(R.drawable.bg_round_white_4)
                    binding.ivCardIcon.setImageResource(R.drawable.the_changed_card_icon)
                    // No text is set on the tag for choice cards, so it keeps whatever text the
                    // layout gives it.
                    binding.tvDiscount.setBackgroundResource(R.drawable.icon_sale_tag_bg2)
                    val layoutParams = binding.tvDiscount.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin = 0
                    layoutParams.rightMargin = 0
                    binding.tvDiscount.layoutParams = layoutParams
                }

                "story_card" -> {
                    binding.ivCardIcon.setVisible(false)
                    binding.ivCoverFrame.setVisible(true)
                    binding.avatarImage.loadUrlWithOptions(propDetail.cover_with_words)
                    binding.textFour.text = ResourceHelper.getString(R.string.story_card)
                    binding.textOne.text =
                        String.format(
                            ResourceHelper.getString(R.string.you_get_it),
                            ResourceHelper.getString(R.string.story_card)
                        )
                    binding.tvDiscount.setBackgroundResource(R.drawable.icon_reading_card_tag_bg)
                    val layoutParams = binding.tvDiscount.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin = ResourceHelper.dpToPx(2)
                    layoutParams.rightMargin = ResourceHelper.dpToPx(2)
                    binding.tvDiscount.layoutParams = layoutParams
                }
            }
        }
    }

    override fun onViewBound(view: View) {
        // Returning early leaves the buttons unwired. After this check, propDetail is smart-cast
        // to non-null inside the click lambdas.
        if (propDetail == null) {
            dismiss()
            return
        }
        binding.ivClose.onClick {
            dismiss()
        }
        binding.tvPlay.onClick {
            if (propDetail.prop_sub_type == "story_card") {
                // The callback only clears the loading indicator, and this dialog stays open after
                // the book is requested.
                RouteUtils.openBook(it.context, propDetail.book_id) {
                    showLoading(false)
                }
            } else {
                val deepLink = DeepLinkRouter.buildDeepLink(
                    "route_main_tab_home",
                    mapOf("index" to "0")
                )
                DeepLinkRouter.execute(it.context, deepLink)
            }
        }
    }
}
