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
        // The purchases are walked on the main dispatcher, and each paid one not yet being handled
        // goes to the server for verification.
        this.billingManager.billingClient.queryPurchasesAsync(queryPurchasesParams) { _, purchasesList ->
            CoroutineScope(Dispatchers.Main).launch {
                purchasesList.forEach { purchase ->
                    if (purchase != null) {
                        billingManager.verifyPurchase(purchase)
                    }
                }
            }
        }
    }
}
