/*
 * Reports a purchase by sending its product id and transaction id to the order upload endpoint,
 * then passes the response to an optional success callback.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.UploadOrderRequest
import com.ellevan.romance.databean.UploadOrderResponse
import com.ellevan.romance.databean.execute

class OrderUploader(
    private val productId: String,
    private val transactionId: String,
    private val success: ((UploadOrderResponse?) -> Unit)?,
) {
    suspend fun upload() {
        val result = ApiServiceFactory.createApiService()
            .uploadOrder(
                UploadOrderRequest(
                    productId,
                    transactionId,
                ),
            )
            .execute()

        success?.invoke(result)
    }
}
