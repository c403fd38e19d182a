package com.applovin.exoplayer2.a

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.TabBannerBinding
import app.billing.AuthInterceptor
import app.billing.BillingManager
import app.permission.InvisibleFragmentResultTask
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import com.applovin.exoplayer2.l.p_2
import com.facebook.GraphResponse
import com.facebook.gamingservices.ContextCreateDialog
import com.facebook.gamingservices.cloudgaming.DaemonRequest
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.common.Utils
import com.permissionx.guolindev.request.InvisibleFragment
import com.ellevan.romance.ui.community.activity.CommunityActivityFragment
import com.ellevan.romance.ui.community.activity.CommunityActivityViewModel
import com.ellevan.romance.ui.reading.text.TxtBookFragment
import java.util.concurrent.CountDownLatch
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util

/**
 * [p_2.a_2], [DaemonRequest.Callback],
 * [Continuation], [ActivityResultCallback],
 * [SwipeRefreshLayout.OnRefreshListener], [EventListener.Factory]
 */
class h0_2(val d: Any, val c: Int) :
    p_2.a_2<Any?>,
    DaemonRequest.Callback,
    Continuation<Any?, Any?>,
    ActivityResultCallback<ActivityResult>,
    SwipeRefreshLayout.OnRefreshListener,
    EventListener.Factory {

    override fun onCompleted(resp: GraphResponse?) = ContextCreateDialog.b(d as ContextCreateDialog, resp)
    override fun then(task: Task<Any?>) = Utils.c(d as CountDownLatch, task)

    override fun onRefresh() {
        // c selects the target: 4 means d is a CommunityActivityFragment, any other value means d
        // is a TxtBookFragment.
        if (c == 4) {
            val activityFragment = d as CommunityActivityFragment
            (activityFragment.getViewModel() as CommunityActivityViewModel).loadAdverts()
        } else {
            val txtBookFragment = d as TxtBookFragment
            // Reset first so an out-of-range tab index leaves no category selected, for example
            // when categories is empty.
            txtBookFragment.selectedCategoryId = null
            val currentTabIndex = (txtBookFragment.binding as TabBannerBinding).viewPager.currentItem
            if (currentTabIndex in txtBookFragment.categories.indices) {
                txtBookFragment.selectedCategoryId = txtBookFragment.categories[currentTabIndex].id
            }
            txtBookFragment.loadCategories(false)
        }
    }

    override fun create(call: Call): EventListener = Util.b(d as EventListener, call)

    override fun onActivityResult(result: ActivityResult) {
        val invisibleFragment = d as InvisibleFragment
        invisibleFragment.e(InvisibleFragmentResultTask(invisibleFragment))
    }

    /**
     * 购买完成的回调
     * @param purchases 购买的物品
     */
    fun a(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val client = (d as BillingManager)
        purchases?.let {
            // Only purchases whose c() equals 1 are handed to handlePurchase; the other calls'
            // results are unused.
            it.forEach { purchase ->
                purchase.b().toString()
                purchase.c()
                purchase.d()
                if (purchase.c() == 1) {
                    client.handlePurchase(purchase)
                }
            }
        }

        val responseCode = billingResult.responseCode
        when (responseCode) {
            -1 -> {
                client.onSetupFailed(1, "no network")
                client.clearAll()
            }

            BillingResponseCode.OK -> {
                purchases?.forEach { p ->
                    if (p.c() == PurchaseState.PURCHASED) {
                        // Each purchased item's token is tracked until consumed; one pending
                        // AuthInterceptor is created only when none exists yet.
                        p.a()?.let { confirmToken -> client.consumedTokens.add(confirmToken) }
                        if (client.consumedTokens.size > 0 && client.pendingRequest == null) {
                            client.pendingRequest = AuthInterceptor(client)
                        }
                    }
                }
            }

            BillingResponseCode.USER_CANCELED -> {
                // Cancelling reports onSuccess, then drops the listener so it fires once.
                client.listener?.onSuccess()
                client.listener = null
                client.clearAll()
            }

            // 用户已经拥有该商品
            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // Re-query so the owned item can be processed, then reset state.
                client.queryPurchases()
                client.clearAll()
            }

            else -> {
                // Every other code is reported as setup failure code 3.
                client.onSetupFailed(3, "something went wrong")
                client.clearAll()
            }
        }
    }

    override fun invoke(listener: Any?) = a_2.c0(d as b_2.a_2, listener as b_2)

}
