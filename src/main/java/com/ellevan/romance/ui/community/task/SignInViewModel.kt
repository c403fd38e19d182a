package com.ellevan.romance.ui.community.task

import androidx.lifecycle.MutableLiveData
import com.ellevan.baselibrary.base.mvvm.BaseViewModel
import com.ellevan.romance.databean.SignCfgResponse

/**
 * Holds the sign-in state shared between the dialog and the request callbacks, which receive this
 * ViewModel instance.
 */
class SignInViewModel : BaseViewModel() {

    // LiveData holding the sign-in configuration.
    // Observers of this LiveData will be notified of any changes to the sign-in data.
    val signData = MutableLiveData<SignCfgResponse>()

    // LiveData to signal a refresh event.
    val refreshEvent = MutableLiveData<Any?>()
}
