/*
 * Consume-response callback for one purchase. On response code 0 it removes that purchase's token
 * from the BillingManager's tracked set. Once the set is empty, it cancels and clears the pending
 * RetryCountdown that h0_2 started.
 */
package com.applovin.exoplayer2.a

import app.billing.BillingManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase

/**
 * [ConsumeResponseListener]
 */
class k0_2(
    val d: Any,
    val e: Any,
    val c: Int
) : ConsumeResponseListener {

    /**
     * 消耗成功结果的回调接口
     */
    override fun onConsumeResponse(result: BillingResult, outToken: String) {
        val client = d as BillingManager
        val productItem = e as Purchase
        val isConsumedSuccess = result.responseCode == 0
        if (isConsumedSuccess) {
            // The token taken from the stored purchase is removed, not outToken.
            client.consumedTokens.remove(productItem.purchaseToken)
            if (client.consumedTokens.isEmpty()) {
                client.pendingRequest?.cancel()
                client.pendingRequest = null
            }
        }
    }


}
