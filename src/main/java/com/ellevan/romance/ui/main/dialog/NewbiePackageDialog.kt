/*
 * Presents a purchasable package whose gid picks a pop-up SVGA animation, with the formatted store
 * price and an optional festival countdown in the title. Validation in onViewBound dismisses the
 * dialog unless the goods have sku details and a gid found in both animation maps. Buying goes
 * through PurchaseViewModel. A purchaseResult with state 1 broadcasts NewbiePackageChangeEvent,
 * shows a success dialog and closes. As a Counter, the dialog registers with CounterRegistry only
 * while the end time lies ahead. It unregisters when the time passes or the view is destroyed.
 */
package com.ellevan.romance.ui.main.dialog

import android.annotation.SuppressLint
import android.view.View
import app.analytics.trackEvent
import callback.GiftSvgaCallback
import app.binding.SvgaGiftBinding2
import app.counter.Counter
import app.counter.CounterRegistry
import app.storage2.onClick
import app.ui.setVisible
import app.util.formatDuration
import app.util.ResourceHelper
import com.ellevan.baselibrary.base.mvvm.BaseVMBindingDialog
import com.ellevan.romance.R
import com.ellevan.romance.databean.ShopGoodsDetail
import com.ellevan.romance.databean.event.NewbiePackageChangeEvent
import com.ellevan.romance.ui.me.purchase.PurchaseViewModel
import com.ellevan.romance.utils.FlowBus
import com.ellevan.romance.widget.dialog.CommonDialog

@SuppressLint("SetTextI18n")
class NewbiePackageDialog(var goods: ShopGoodsDetail?) : BaseVMBindingDialog<PurchaseViewModel, SvgaGiftBinding2>(),
	Counter {

	/**
	 * Keys are gid strings. A gid missing here or in idleSvgaByGid leads onViewBound to dismiss
	 * the dialog.
	 */
	val svgaByGid = mapOf(
		"15" to "svga/bonus_tanchu_anzhuo.svga",
		"12" to "svga/special_package_2.99_tanchu.svga",
		"13" to "svga/special_package_9.99_tanchu.svga",
		"14" to "svga/special_package_19.99_tanchu.svga"

	)

	val idleSvgaByGid = mapOf(
		"15" to "svga/bonus_daiji_anzhuo.svga",
		"12" to "svga/special_package_2.99_daiji.svga",
		"13" to "svga/special_package_9.99_daiji.svga",
		"14" to "svga/special_package_19.99_daiji.svga"

	)

	/**
	 * With this constructor goods is null, so onViewBound dismisses immediately.
	 */
	constructor() : this(null)

	override fun initView(view: View) {
		binding.titleText.setVisible(true)
		binding.rightIconView.setVisible(true)
		binding.leftIconView.setVisible(true)
		binding.centerIconView.setVisible(true)
		binding.strokeText.text = goods?.skuDetails?.oneTimePurchaseOfferDetails?.formattedPrice
		// The callback is handed the dialog itself, and the player keeps its last frame after
		// stopping rather than clearing.
		binding.svgaView.setClearsAfterStop(false)
		goods?.gid?.run { svgaByGid[this] }?.let {
			binding.svgaView.loadSvga(it)
		}
		binding.svgaView.callback = GiftSvgaCallback(this)
		// A countdown is set up only for a future end time. For example, an end 90 000 ms ahead
		// gives an immediate title update and registration, while 0 or a past time leaves the
		// title untouched.
		goods?.festival_end_time?.takeIf { it > 0 && it > System.currentTimeMillis() }?.let {
			updateCountdown()
			CounterRegistry.addCounter(this)
		}
	}

	override fun onViewBound(view: View) {
		val skuList = goods?.skuDetails
		val gid = goods?.gid
		if (skuList == null || gid == null || !svgaByGid.containsKey(gid) || !idleSvgaByGid.containsKey(
				gid
			)
		) {
			dismiss()
			return
		}
		binding.rightIconView.onClick {
			// The click is tracked twice, first without parameters, then with the product id as
			// paypoint.
			trackEvent("rechargewindow_click", null)
			viewModel.purchase(3, goods, requireActivity())
			trackEvent("rechargewindow_click", listOf("paypoint" to goods?.product_id))
		}
		trackEvent("rechargewindow_show", listOf("paypoint" to goods?.product_id))
	}

	/**
	 * When the difference turns negative, the title keeps its last shown text and the dialog stops
	 * receiving updates.
	 */
	override fun updateCountdown() {
		goods?.festival_end_time?.let {
			val diff = it - System.currentTimeMillis()
			if (diff >= 0) {
				binding.titleText.text = diff.formatDuration()
			} else {
				CounterRegistry.removeCounter(this)
			}
		}
	}

	/**
	 * Unregistering before super keeps the registry from calling updateCountdown on a view that is
	 * being destroyed.
	 */
	override fun onDestroyView() {
		CounterRegistry.removeCounter(this)
		super.onDestroyView()
	}

	override fun observeViewModel() {
		super.observeViewModel()
		viewModel.purchaseResult.observe(this) {
			// Other states are ignored, so the dialog stays open after an unsuccessful purchase.
			if (it.state == 1) {
				FlowBus.post(NewbiePackageChangeEvent())
				CommonDialog.createWithText(
					ResourceHelper.getString(R.string.iap_succeeded),
					ResourceHelper.getString(R.string.iap_succeeded_tip),
					ResourceHelper.getString(R.string.share_common_confirm),
					null,
					{},
					null
				).showSafely(requireActivity().supportFragmentManager)
				dismiss()
				trackEvent("rechargewindowpay_success", listOf("paypoint" to goods?.product_id))
			}
		}

	}

	override val viewModelClass: Class<PurchaseViewModel> = PurchaseViewModel::class.java

	override fun getRootViews(): Array<View> = arrayOf(binding.leftIconView)

	override fun getContentViews(): Array<View> = arrayOf(binding.container)

	override fun getLayoutId(): Int = R.layout.dialog_newbie_pack_package
}
