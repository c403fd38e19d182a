/*
 * Holds the page size of 20 and the live message responses that the activity observes.
 */
package com.ellevan.romance.ui.me.message

import androidx.lifecycle.MutableLiveData
import com.ellevan.baselibrary.base.mvvm.BaseViewModel
import com.ellevan.romance.databean.MessageResponse

class MessageViewModel : BaseViewModel() {

    val pageSize: Int = 20
    val messages = MutableLiveData<MessageResponse>()

}
