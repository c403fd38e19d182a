/*
 * Product-details callback that sends the billing result to two optional function callbacks held
 * as Any: c gets the product list and d gets an error string. An OK response with an empty list
 * counts as an error. Any other code sends the code and the debug message joined by ==>, for
 * example 3==>message.
 */
package com.applovin.exoplayer2.a

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

/**
 * [ProductDetailsResponseListener]
 */
class o0_2(val c: Any?, val d : Any?) : ProductDetailsResponseListener {

    /**
     * 查询商品的回调接口
     */
    override fun onProductDetailsResponse(result: BillingResult, products: MutableList<ProductDetails>) {
        // Either callback may be null, in which case its outcome is dropped.
        val querySuccessCallback = c as ((MutableList<Any>) -> Unit)?
        val queryErrorCallback = d as ((String) -> Unit)?
        when (result.responseCode) {
            BillingResponseCode.OK -> {
                if (products.isNotEmpty()) {
                    querySuccessCallback?.invoke(products as MutableList<Any>)
                } else {
                    queryErrorCallback?.invoke("query product info empty,code=1")
                }
            }

            else -> {
                queryErrorCallback?.invoke(result.responseCode.toString() + "==>" + result.debugMessage)
            }
        }
    }

}
