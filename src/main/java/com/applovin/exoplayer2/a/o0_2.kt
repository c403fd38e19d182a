package com.applovin.exoplayer2.a

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.applovin.exoplayer2.ac
import com.applovin.exoplayer2.an
import com.applovin.exoplayer2.l.m_2
import com.applovin.exoplayer2.l.p_2

/**
 * [p_2.b_2], [p_2.a_2]
 */
class o0_2(val c: Any?, val d : Any?) : p_2.b_2<Any?>, p_2.a_2<Any?> {

    override fun invoke(listener: Any?) = a_2.V(c as b_2.a_2, d as ac, listener as b_2)
    override fun invoke(listener: Any?, flags: m_2) = (a_2.M(c as a_2, d as an, listener as b_2, flags))

    /**
     * 查询商品的回调接口
     */
    fun a(result: BillingResult, products: MutableList<*>) {
        // Here c and d are a success and an error callback; either may be null and is then
        // skipped.
        val querySuccessCallback = c as ((MutableList<Any>) -> Unit)?
        val queryErrorCallback = d as ((String) -> Unit)?
        when (result.responseCode) {
            BillingResponseCode.OK -> {
                // An OK result with no products is reported through the error callback, not the
                // success one.
                if (products.isNotEmpty()) {
                    querySuccessCallback?.invoke(products as MutableList<Any>)
                } else {
                    queryErrorCallback?.invoke("query product info empty,code=1")
                }
            }

            else -> {
                // Error text is code plus debug message, for example "6==>msg".
                queryErrorCallback?.invoke(result.responseCode.toString() + "==>" + result.debugMessage)
            }
        }
    }

}
