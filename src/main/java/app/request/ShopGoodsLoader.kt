/*
 * Matches server shop goods against store product details. loadShopGoods gathers the product ids
 * and gives BillingManager.launchPay a SkuQueryTask that queries details for those ids.
 * ShopGoodsSkuMatcher attaches each match to its goods entry, caches it and reports the matched
 * list. Failure messages from either billing step reach fail as plain strings.
 */
package app.request

import app.billing.BillingManager
import app.billing.SkuDetailCache
import com.android.billingclient.api.ProductDetails
import com.ellevan.romance.databean.ShopGoodsDetail

object ShopGoodsLoader {

    fun loadShopGoods(
        goodsList: List<ShopGoodsDetail>?,
        success: ((List<ShopGoodsDetail>) -> Unit)?,
        fail: ((String) -> Unit)?
    ) {
        // A null or empty list fails at once with a fixed message, and no billing call is made.
        if (goodsList.isNullOrEmpty()) {
            fail?.invoke("shop goods is empty")
            return
        }
        val skusList = arrayListOf<String>()
        goodsList.forEach {
            val productId = it.product_id
            // Entries with a null or empty product_id are left out, so the query never asks for
            // them.
            if (!productId.isNullOrEmpty()) {
                skusList.add(productId)
            }
        }

        // launchPay receives both the task that runs the query and a forwarder for its own failure
        // messages.
        BillingManager.instance.launchPay(
            SkuQueryTask(skusList, goodsList, success, fail),
            ShopFailMessageForwarder(fail)
        )
    }

    class ShopFailMessageForwarder(private val fail: ((String) -> Unit)?) : (String) -> Unit {
        override fun invoke(errorMsg: String) {
            fail?.invoke(errorMsg)
        }
    }

    private class SkuQueryTask(
        private val skusList: ArrayList<String>,
        private val goodsList: List<ShopGoodsDetail>,
        private val success: ((List<ShopGoodsDetail>) -> Unit)?,
        private val fail: ((String) -> Unit)?
    ) : () -> Unit {
        override fun invoke() {
            querySkus()
        }

        private fun querySkus() {
            BillingManager.instance.queryProductDetails(
                skusList,
                ShopGoodsSkuMatcher(goodsList, success),
                SkuQueryStringErrorForwarder(fail)
            )
        }

        private class ShopGoodsSkuMatcher(
            private val goodsList: List<ShopGoodsDetail>,
            private val success: ((List<ShopGoodsDetail>) -> Unit)?
        ) : (List<ProductDetails>) -> Unit {
            /**
             * The output keeps goodsList order and holds each entry at most once. For example,
             * goods A, B, C with details for only C and A give [A, C].
             */
            override fun invoke(skuDetailsList: List<ProductDetails>) {
                val items = arrayListOf<ShopGoodsDetail>()
                // Keep only goods with matching product details and cache them by product id
                goodsList.forEach { g ->
                    for (sku in skuDetailsList) {
                        if (sku.productId == g.product_id) {
                            // This changes the caller's goods object in place rather than a copy.
                            g.skuDetails = sku
                            items.add(g)
                            // If goodsList repeats a product id, the cache ends up holding the
                            // last matching entry.
                            SkuDetailCache.goodsByProductId[sku.productId] = g
                            break
                        }
                    }
                }
                success?.invoke(items)
            }
        }

        private class SkuQueryStringErrorForwarder(private val fail: ((String) -> Unit)?) :
            (String) -> Unit {
            override fun invoke(errorMsg: String) {
                fail?.invoke(errorMsg)
            }
        }
    }
}
