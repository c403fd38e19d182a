/*
 * Handles picking a recharge item on the purchase screen. It starts the purchase through the
 * activity's view model with the given type, then logs the click to two analytics systems, each
 * tagged with the product id.
 */
package app.purchase

import app.analytics.trackEvent
import analytics.Analytics
import com.ellevan.romance.databean.ShopGoodsDetail
import com.ellevan.romance.ui.me.purchase.PurchaseActivity

class RechargeSelectAction(
    private val activity: PurchaseActivity,
    private val type: Int,
    private val goodsDetail: ShopGoodsDetail
) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.purchase(type, goodsDetail, activity)
        Analytics.logEvent(
            "recharge_click_select",
            activity.buildReportParams().apply {
                put("product_id", "${goodsDetail.product_id}")
            }
        )

        trackEvent("rechargepage_paypoint_click", listOf("paypoint" to "${goodsDetail.product_id}"))
    }
}
