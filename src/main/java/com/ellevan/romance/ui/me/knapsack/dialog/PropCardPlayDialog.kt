/*
 * Shows a prop's usage card with a live expiry countdown and a button to put the prop to use.
 * initView styles the shared layout by sub-type, as the other prop dialog does. onViewBound
 * dismisses when the prop is missing and wires the buttons. When the end time lies ahead, it also
 * renders the countdown once and registers the dialog with CounterRegistry. As a Counter, the
 * dialog rewrites the remaining-time text in updateCountdown, and it unregisters itself when the
 * time runs out or its view is destroyed.
 */
package com.ellevan.romance.ui.me.knapsack.dialog

import android.view.View
import android.view.ViewGroup
import app.binding.BookCardBinding2
import com.ellevan.baselibrary.base.binding.BaseBindingDialog
import com.ellevan.romance.R
import com.ellevan.romance.databean.PropDetailBean
import com.ellevan.romance.utils.RouteUtils
import app.counter.Counter
import app.counter.CounterRegistry
import app.storage2.onClick
import app.ui.setVisible
import app.util.DeepLinkRouter
import app.util.ResourceHelper
import app.util.formatDuration
import app.util.loadUrlWithOptions

class PropCardPlayDialog(private val propDetail: PropDetailBean? = null) :
    BaseBindingDialog<BookCardBinding2>(), Counter {

    override fun getLayoutId(): Int {
        return R.layout.dialog_prop_card_play
    }

    override fun getContentViews(): Array<View> {
        return arrayOf(binding.vContent)
    }

    override fun getRootViews(): Array<View> {
        return arrayOf(binding.layoutBottom)
    }

    override fun initView(view: View) {
        // A null prop or an unknown sub-type leaves every view as the layout defines it.
        propDetail?.let {
            when (propDetail.prop_sub_type) {
                "discount_card" -> {
                    binding.vStoryCard.setVisible(false)
                    binding.ivCardIcon.setVisible(true)
                    binding.ivCoverFrame.setVisible(false)

                    binding.tvCount.text = ResourceHelper.getString(R.string.store_coupon)
                    // The percentage is computed once so the hint text and the tag agree: rate 0.2
                    // gives 20 in both, and a missing rate gives 0.
                    val percent = ((propDetail.rate ?: 0f) * 100).toInt()
                    binding.tvTime.text =
                        String.format(ResourceHelper.getString(R.string.switch_one_book), percent)

                    binding.ivAvatar.setImageResource(R.drawable.bg_round_white_4)
                    binding.ivCardIcon.setImageResource(R.drawable.icon_rate_bg)
                    binding.tvDiscount.setBackgroundResource(R.drawable.icon_sale_tag_bg)
                    binding.tvDiscount.text = "$percent% OFF"
                    val layoutParams =
                        binding.tvDiscount.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin = 0
                    layoutParams.rightMargin = 0
                    binding.tvDiscount.layoutParams = layoutParams
                }

                "choice_card" -> {
                    binding.vStoryCard.setVisible(false)
                    binding.ivCardIcon.setVisible(true)
                    binding.ivCoverFrame.setVisible(false)

                    binding.tvCount.text = ResourceHelper.getString(R.string.switch_card)
                    binding.tvTime.text =
                        ResourceHelper.getString(R.string.change_one_book_on_the_discount_page)
                    binding.ivAvatar.setImageResource(R.drawable.bg_round_white_4)
                    binding.ivCardIcon.setImageResource(R.drawable.the_changed_card_icon)
                    binding.tvDiscount.setBackgroundResource(R.drawable.icon_sale_tag_bg2)
                    val layoutParams =
                        binding.tvDiscount.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin = 0
                    layoutParams.rightMargin = 0
                    binding.tvDiscount.layoutParams = layoutParams
                }

                "story_card" -> {
                    // The story-card section is visible only for story cards, and the other
                    // branches hide it.
                    binding.vStoryCard.setVisible(true)
                    binding.ivCardIcon.setVisible(false)
                    binding.ivCoverFrame.setVisible(true)

                    binding.ivAvatar.loadUrlWithOptions(propDetail.cover_with_words)
                    binding.tvCount.text = ResourceHelper.getString(R.string.story_card)
                    binding.tvTime.text = ResourceHelper.getString(R.string.can_use_it)
                    binding.tvDiscount.setBackgroundResource(R.drawable.icon_reading_card_tag_bg)
                    val layoutParams =
                        binding.tvDiscount.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin = ResourceHelper.dpToPx(2)
                    layoutParams.rightMargin = ResourceHelper.dpToPx(2)
                    binding.tvDiscount.layoutParams = layoutParams
                }
            }
        }
    }

    override fun onViewBound(view: View) {
        if (propDetail == null) {
            dismiss()
            return
        }
        binding.ivClose.onClick {
            dismiss()
        }
        binding.tvPlay.onClick {
            if (propDetail.prop_sub_type == "story_card") {
                // Loading stays up until openBook's callback reports back. A non-null detail
                // closes the dialog, while null just hides the indicator and leaves the dialog
                // open.
                showLoading(true)
                RouteUtils.openBook(it.context, propDetail.book_id) { detail ->
                    if (detail != null) {
                        // Close once the book has been opened
                        it.post {
                            showLoading(false)
                            dismiss()
                        }
                    } else {
                        showLoading(false)
                    }
                }
            } else {
                val deepLink = DeepLinkRouter.buildDeepLink(
                    "route_main_tab_home",
                    mapOf("index" to "0")
                )
                DeepLinkRouter.execute(it.context, deepLink)
            }
        }
        // Counting starts only for an end time that is positive and still in the future. Otherwise
        // the dialog never registers and tvDesc keeps its layout text.
        if (propDetail.end_time != null && propDetail.end_time > 0L &&
            propDetail.end_time > System.currentTimeMillis()
        ) {
            // Rendering once here fills tvDesc right away, before the dialog is handed to the
            // registry.
            updateCountdown()
            CounterRegistry.addCounter(this)
        }
    }

    // Refreshes the remaining-time text; stops counting once the prop has expired
    override fun updateCountdown() {
        propDetail?.let {
            // end_time is compared in the same epoch milliseconds as currentTimeMillis. An end
            // 90,000 ms ahead leaves timeLong at 90000, which formatDuration turns into the shown
            // text.
            val timeLong: Long = it.end_time - System.currentTimeMillis()
            // A value of zero still renders. Once the value goes negative, the dialog unregisters
            // and tvDesc keeps the last text it showed.
            if (timeLong >= 0) {
                val duration = timeLong.formatDuration()
                // Each sub-type fills the same tvDesc from its own format string. An unknown
                // sub-type writes nothing yet stays registered until expiry.
                when (it.prop_sub_type) {
                    "story_card" -> {
                        binding.tvDesc.text =
                            String.format(ResourceHelper.getString(R.string.valid_time), duration)
                    }

                    "discount_card" -> {
                        binding.tvDesc.text =
                            String.format(
                                ResourceHelper.getString(R.string.left_time_to_use_it),
                                duration
                            )
                    }

                    "choice_card" -> {
                        binding.tvDesc.text =
                            String.format(
                                ResourceHelper.getString(R.string.change_one_is_available_within_days),
                                duration
                            )
                    }
                }
            } else {
                CounterRegistry.removeCounter(this)
            }
        }
    }

    override fun onDestroyView() {
        // Unregistering before the base teardown keeps the registry from holding a dialog whose
        // view is gone. If expiry already removed the dialog, removeCounter runs a second time.
        CounterRegistry.removeCounter(this)
        super.onDestroyView()
    }
}
