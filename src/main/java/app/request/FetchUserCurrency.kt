/*
 * Creates an API service per call, requests the user's currency, unwraps it with execute, and
 * passes the response (possibly null) to success.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.UserCurrencyResponse
import com.ellevan.romance.databean.execute

suspend fun fetchUserCurrency(success: ((UserCurrencyResponse?) -> Unit)?) {
    val apiService = ApiServiceFactory.createApiService()
    val modelResponse = apiService.getUserCurrency()
    val response = modelResponse.execute()
    success?.invoke(response)
}
