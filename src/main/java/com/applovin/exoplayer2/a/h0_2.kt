/*
 * Handles refresh and billing events, reading the held object d differently for each. On refresh,
 * c 4 reloads a community fragment's adverts; any other c treats d as a TxtBookFragment and
 * reloads its categories while keeping the current tab's category selected. On a purchase update,
 * d must be a BillingManager. Every purchased item is first passed to handlePurchase, and then the
 * response code is handled. An OK code queues tokens for consumption under a RetryCountdown, and
 * every other code ends with clearAll.
 */
package com.applovin.exoplayer2.a

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.TabBannerBinding
import app.billing.BillingManager
import app.billing.RetryCountdown
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import com.android.billingclient.api.PurchasesUpdatedListener
import com.ellevan.romance.ui.community.activity.CommunityActivityFragment
import com.ellevan.romance.ui.community.activity.CommunityActivityViewModel
import com.ellevan.romance.ui.reading.text.TxtBookFragment

/**
 * [PurchasesUpdatedListener], [SwipeRefreshLayout.OnRefreshListener]
 */
class h0_2(val d: Any, val c: Int) :
    PurchasesUpdatedListener,
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        if (c == 4) {
            val activityFragment = d as CommunityActivityFragment
            (activityFragment.viewModel as CommunityActivityViewModel).loadAdverts()
        } else {
            val txtBookFragment = d as TxtBookFragment
            // Cleared first, so a tab index outside the list, such as 5 with three categories,
            // leaves no category selected for the reload.
            txtBookFragment.selectedCategoryId = null
            val currentTabIndex = (txtBookFragment.binding as TabBannerBinding).viewPager.currentItem
            if (currentTabIndex in txtBookFragment.categories.indices) {
                txtBookFragment.selectedCategoryId = txtBookFragment.categories[currentTabIndex].id
            }
            txtBookFragment.loadCategories(false)
        }
    }

    /**
     * 购买完成的回调
     * @param purchases 购买的物品
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val client = (d as BillingManager)
        purchases?.let {
            // Only purchased ones are handed to handlePurchase; the other calls' results are
            // unused.
            it.forEach { purchase ->
                purchase.products.toString()
                purchase.purchaseState
                purchase.purchaseToken
                if (purchase.purchaseState == PurchaseState.PURCHASED) {
                    client.handlePurchase(purchase)
                }
            }
        }

        val responseCode = billingResult.responseCode
        when (responseCode) {
            -1 -> {
                client.onPurchaseFailed(1, "no network")
                client.clearAll()
            }

            BillingResponseCode.OK -> {
                purchases?.forEach { p ->
                    if (p.purchaseState == PurchaseState.PURCHASED) {
                        // Each purchased item's token is tracked until consumed; one pending
                        // RetryCountdown is started only when none exists yet.
                        p.purchaseToken?.let { confirmToken -> client.consumedTokens.add(confirmToken) }
                        // A countdown is created only when none is pending and at least one token
                        // is tracked; k0_2 cancels and clears it once consumption removes the last
                        // token.
                        if (client.consumedTokens.size > 0 && client.pendingRequest == null) {
                            client.pendingRequest = RetryCountdown(client).apply { start() }
                        }
                    }
                }
            }

            BillingResponseCode.USER_CANCELED -> {
                // Cancelling reports onCancel, then drops the listener so it fires once.
                client.listener?.onCancel()
                client.listener = null
                client.clearAll()
            }

            // 用户已经拥有该商品
            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // An already-owned item is not reported as a failure; purchases are queried again
                // so the existing ownership can be handled.
                client.queryPurchases()
                client.clearAll()
            }

            else -> {
                // Every code not matched above is reported as failure type 3, and state is cleared
                // the same way as in the other non-OK branches.
                client.onPurchaseFailed(3, "something went wrong")
                client.clearAll()
            }
        }
    }

}
