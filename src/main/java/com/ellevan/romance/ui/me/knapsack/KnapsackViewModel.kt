/*
 * Fetches the user's prop data by calling PropDataLoader.load with 3, launched in viewModelScope,
 * and posts the result to propList. Failures go through ApiErrorForwarderC and post null. The
 * activity shows null as the empty state with zero expiring props.
 */
package com.ellevan.romance.ui.me.knapsack

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.launch.PushCallback
import app.request.ApiErrorForwarderC
import app.request.PropDataLoader
import com.ellevan.baselibrary.base.mvvm.BaseViewModel
import com.ellevan.romance.databean.PropDataBean

class KnapsackViewModel : BaseViewModel() {

    val propList = MutableLiveData<PropDataBean?>()

    fun loadProps() {
        val scope = viewModelScope
        val onSuccess: (PropDataBean?) -> Unit = {
            propList.postValue(it)
        }
        val onError: (Exception) -> Unit = {
            propList.postValue(null)
        }
        PushCallback.launchScoped({ PropDataLoader.load(3, onSuccess) }, ApiErrorForwarderC(onError), scope = scope)
    }
}
