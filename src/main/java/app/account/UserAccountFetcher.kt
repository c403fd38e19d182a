/*
 * Fetches the user profile over HTTP and stores a non-null result in UserSession before posting a
 * UserAccountChangeEvent on FlowBus; a null result changes nothing.
 */
package app.account

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.execute
import com.ellevan.romance.databean.event.UserAccountChangeEvent
import com.ellevan.romance.utils.FlowBus

class UserAccountFetcher {

    suspend fun fetch() {
        val apiService = ApiServiceFactory.createApiService()
        val httpBaseModel = apiService.getUserProfile()
        val userAccount = httpBaseModel.execute()
        if (userAccount != null) {
            UserSession.saveUserAccount(userAccount)
            FlowBus.emit(UserAccountChangeEvent())
        }
    }
}
