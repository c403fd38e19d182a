/*
 * Fetches the user account and reports only the outcome. On success result gets 0 and the account
 * itself is discarded; on error result gets null.
 */
package com.ellevan.romance.ui.me

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.launch.PushCallback
import app.request.ApiErrorCallback
import app.request.fetchUserAccount
import com.ellevan.baselibrary.base.mvvm.BaseViewModel
import com.ellevan.romance.databean.UserAccount

class MeViewModel : BaseViewModel() {

    val result = MutableLiveData<Any?>()

    fun loadAccount() {
        val scope = viewModelScope
        // postValue can be called from any thread and delivers the value on the main thread.
        val onSuccess: (UserAccount?) -> Unit = {
            result.postValue(0)
        }
        val onError: (Exception) -> Unit = {
            result.postValue(null)
        }
        PushCallback.launchScoped({ fetchUserAccount(onSuccess) }, ApiErrorCallback(onError), scope = scope)
    }
}
