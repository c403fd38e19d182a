/*
 * Finishes a purchase: it consumes the purchase token, posts a delayed pay-success event,
 * refreshes the session currency and notifies the manager's listener with the order id. It then
 * finds the shop item for the first product id in SkuDetailCache. When that item has a price, it
 * reports revenue to Adjust, adds first-day and sign-up events for accounts registered less than a
 * day ago, and logs the store price. A pay-success analytics event naming the product closes the
 * flow.
 */
package app.billing

import androidx.core.os.bundleOf
import app.analytics.trackEvent
import app.account.UserSession
import app.storage2.KvStore
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.applovin.exoplayer2.a.k0_2
import com.ellevan.romance.R
import com.ellevan.romance.databean.ShopGoodsDetail
import com.ellevan.romance.databean.event.PaySuccessEvent
import com.ellevan.romance.utils.FlowBus
import java.math.BigDecimal
import java.util.Currency

class PurchaseSuccessAction(private val billingManager: BillingManager, private val orderId: String, private val purchase: Purchase) : Function1<Any?, Unit> {
    override operator fun invoke(result: Any?) {
        // Consuming the token lets the same one-time product be bought again; the consume result
        // goes to the k0_2 callback.
        val consumeParams: ConsumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(this.purchase.purchaseToken)
            .build()

        // The steps below run without waiting for the consume result.
        this.billingManager.billingClient.consumeAsync(
            consumeParams,
            k0_2(this.billingManager, this.purchase, 0)
        )

        FlowBus.post(PaySuccessEvent(), delayed = 1000L)

        UserSession.refreshCurrency()

        val mListener = this.billingManager.listener
        if (mListener != null) {
            mListener.onSuccess(orderId)
        }

        // The listener is cleared right after the call, so the one set for this purchase is
        // notified a single time.
        this.billingManager.listener = null

        var goodsDetail: ShopGoodsDetail ?= null
        fun getGoodsDetail(productId: String): ShopGoodsDetail? {
            return SkuDetailCache.goodsByProductId[productId]
        }

        // Prefers the promotional amount when it is positive: activity_amount 120 with amount 100
        // gives 120, and activity_amount 0 falls back to 100.
        fun bestQuantity(detail: ShopGoodsDetail): Int {
            return if (detail.activity_amount > 0) {
                detail.activity_amount
            } else {
                detail.amount
            }
        }

        // Builds the name for the purchase log. A quantity of 120 with goods_prop_id 1 gives "120
        // " plus the priceKeys string, any other id uses priceChips, and a quantity of 0 or less
        // keeps the item's own name, or empty if that is null.
        fun bestTitle(detail: ShopGoodsDetail): String {
            var title = detail.name.orEmpty()
            val quantity = bestQuantity(detail)
            if (quantity > 0) {
                title = when (detail.goods_prop_id) {
                    1 -> quantity.toString() + " " + app.util.ResourceHelper.getString(R.string.priceKeys)
                    else -> quantity.toString() + " " + app.util.ResourceHelper.getString(R.string.priceChips)
                }
            }
            return title
        }

        // Only the first product id of the purchase is used for the lookup.
        val product = (purchase.products as ArrayList<String>)[0]
        if (product!= null) {
            goodsDetail = getGoodsDetail(product)
        }

        if (goodsDetail != null) {
            if (goodsDetail.price != null) {
                // The stored price is divided by 100, so 499 becomes 4.99 and is sent as USD
                // revenue.
                val revenue = (goodsDetail.price!!.toDouble()/100)
                val adjustEvent = AdjustEvent("ADJUST_PURCHASE_EVENT_TOKEN")
                adjustEvent.addCallbackParameter("uid", app.account.UserSession.uid)
                adjustEvent.setRevenue(
                    revenue,
                    "USD"
                )
                Adjust.trackEvent(adjustEvent)

                revenue?.let {

                    val registerTime = app.account.UserSession.registerTime
                    // True only for a positive register time less than 86,400,000 ms old. An
                    // account registered three hours ago passes, one registered two days ago
                    // fails, and a future timestamp gives a negative difference and also fails.
                    val isRegisterInDay =
                        registerTime != null && registerTime > 0 && System.currentTimeMillis() - registerTime in 0 until (24 * 60 * 60 * 1000)
                    if (isRegisterInDay) {
                        // The stored flag makes the first-day event fire once per KvStore, not
                        // once per purchase.
                        if (!KvStore.instance.containsKey("HAS_EVENT_PAY_REGISTER_IN_24H")) {
                            val adjustEvent = AdjustEvent("ADJUST_DAY0_PURCHASE_EVENT_TOKEN")
                            adjustEvent.addCallbackParameter("uid", app.account.UserSession.uid)
                            adjustEvent.setRevenue(
                                revenue,
                                "USD"
                            )
                            Adjust.trackEvent(adjustEvent)
                            val key ="Day0_purchase"
                            trackEvent(key, listOf("revenue" to revenue))
                            app.analytics.AnalyticsConfig.logEvent(key, revenue)

                            KvStore.instance.put("HAS_EVENT_PAY_REGISTER_IN_24H", true)
                        }

                        //新用户注册后24小时内支付着，
                        if (app.account.UserSession.isActive) {
                            // This event has no once-only flag, so it repeats for every purchase
                            // in the first 24 hours while the session is active.
                            val adjustEvent = AdjustEvent("ADJUST_SIGN_UP_PURCHASE_EVENT_TOKEN")
                            adjustEvent.addCallbackParameter("uid", app.account.UserSession.uid)
                            adjustEvent.setRevenue(
                                revenue,
                                "USD"
                            )
                            Adjust.trackEvent(adjustEvent)
                            val key ="Sign_up_purchase"
                            trackEvent(key, listOf("revenue" to revenue))
                            app.analytics.AnalyticsConfig.logEvent(key, revenue)
                        }
                    }
                }

                val currencysymbol = goodsDetail.skuDetails?.oneTimePurchaseOfferDetails?.priceCurrencyCode
                // The store price is kept in micros, so 4,990,000 becomes 4.99 after division; a
                // missing offer counts as 0.
                val tailPrice = goodsDetail.skuDetails?.oneTimePurchaseOfferDetails?.priceAmountMicros?: 0L
                val decimalRealPrice = BigDecimal(tailPrice.toDouble()/1000000)
                val currency = Currency.getInstance(currencysymbol)
                val name = bestTitle(goodsDetail)
                val bundle = bundleOf(Pair("name", name)).also {
                    it.putString("festival", goodsDetail.festival)
                }
                app.analytics.AnalyticsConfig.logger().logPurchase(decimalRealPrice, currency, bundle)
            }
        }

        // This is sent even when no goods detail or price was found, because it sits outside both
        // checks.
        trackEvent(
            "rechargepage_pay_success",
            listOf("paypoint" to (purchase.products as ArrayList<String>)[0])
        )
    }
}
