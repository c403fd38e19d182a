package app.billing

/**
 * Outcome of a purchase: onSuccess carries the server order of the verified payment, onCancel
 * means the user left the store's flow, onFail carries a readable message.
 */
interface PurchaseCallback {
   fun onSuccess(orderId: String)

   fun onCancel()

   fun onFail(message: String)
}
