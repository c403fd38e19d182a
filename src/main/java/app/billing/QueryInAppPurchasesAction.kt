package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QueryInAppPurchasesAction(private val billingManager: BillingManager) : Function0<Unit> {

    override operator fun invoke() {
        val queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(
            BillingClient.ProductType.INAPP
        ).build()
        // The purchases are walked on the main dispatcher, and only those whose c() is true are
        // passed to the listener for verification.
        this.billingManager.billingClient.queryPurchasesAsync(queryPurchasesParams) { _, purchasesList ->
            CoroutineScope(Dispatchers.Main).launch {
                purchasesList.forEach { purchase ->
                    if (purchase != null && purchase.c()) {
                        billingManager.listener?.onStartPayVerify(purchase)
                    }
                }
            }
        }
    }
}
