/*
 * Sends the order id, receipt, transaction id and product id, in that order, to queryPayResult and
 * hands the result to success unchanged.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.QueryPayResultRequest
import com.ellevan.romance.databean.execute
import kotlinx.coroutines.CoroutineScope

/**
 * Asks the server to verify a purchase against the order it created for it.
 */
class PayResultQuery(
    private val orderId: String,
    private val receipt: String,
    private val transactionId: String,
    private val productId: String,
    private val success: ((Any?) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    /**
     * The order id is the one requestPurchase created before billing. A null success drops the
     * answer.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val result = ApiServiceFactory.createApiService()
            .queryPayResult(QueryPayResultRequest(orderId, receipt, transactionId, productId))
            .execute()
        success?.invoke(result)
    }
}
