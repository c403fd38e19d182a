package com.applovin.exoplayer2.a

import app.billing.BillingManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.applovin.exoplayer2.am
import com.applovin.exoplayer2.an
import com.applovin.exoplayer2.l.p_2
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

/**
 * [p_2.a_2], [SynchronizationGuard.CriticalSection]
 */
class k0_2(
    val d: Any,
    val e: Any,
    val c: Int
) : p_2.a_2<Any?>, SynchronizationGuard.CriticalSection<Any?> {

    /**
     * c selects the cast: 0 uses g.a_2, 1 uses am, any other value uses an.a_2.
     */
    override fun invoke(listener: Any?) = when (c) {
        0 -> a_2.d0(d as b_2.a_2, e as com.applovin.exoplayer2.g.a_2, listener as b_2)
        1 -> a_2.k(d as b_2.a_2, e as am, listener as b_2)
        else -> a_2.u(d as b_2.a_2, e as an.a_2, listener as b_2)
    }

    override fun execute(): Any? = Uploader.d(d as Uploader, e as TransportContext)

    /**
     * 消耗成功结果的回调接口
     */
    fun a(result: BillingResult, outToken: String) {
        val client = d as BillingManager
        val productItem = e as Purchase
        // Only response code 0 counts; a failed consume keeps the token tracked.
        val isConsumedSuccess = result.responseCode == 0
        if (isConsumedSuccess) {
            client.consumedTokens.remove(productItem.a())
            // When the last tracked token is consumed, the pending request is cancelled and
            // cleared so the next purchase can create a new one.
            if (client.consumedTokens.isEmpty()) {
                client.pendingRequest?.cancel()
                client.pendingRequest = null
            }
        }
    }


}
