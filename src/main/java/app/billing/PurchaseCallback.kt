package app.billing

/**
 * Outcome of a purchase; onFail carries a readable message.
 */
interface PurchaseCallback {
   fun onSuccess()

   fun onCancel()

   fun onFail(message: String)
}
