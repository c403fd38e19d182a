/*
 * Turns any exception from the purchase flow into a failed purchase on the manager, reported as
 * DEVELOPER_ERROR with the exception message.
 */
package app.billing

import com.android.billingclient.api.BillingClient

class PurchaseErrorAction(private val billingManager: BillingManager) : Function1<Exception, Unit> {
    override operator fun invoke(exception: Exception) {
        exception.message
        this.billingManager.onPurchaseFailed(BillingClient.BillingResponseCode.DEVELOPER_ERROR, exception.message)
    }
}
