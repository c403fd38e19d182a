/*
 * Fetches the visual-novel feed in viewModelScope and posts its rows to bookListLiveData.
 * postValue lets the result be set from any thread, and observers receive it on the main thread.
 */
package com.ellevan.romance.ui.reading.visual.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.http.ApiServiceFactory
import app.launch.PushCallback
import com.ellevan.baselibrary.base.mvvm.BaseViewModel
import com.ellevan.romance.databean.PrireLinListBean
import com.ellevan.romance.databean.execute

/**
 * Rows of the visual-novel feed.
 */
class PrireLinViewModel : BaseViewModel() {

    /**
     * Null when the feed could not be loaded.
     */
    val bookListLiveData = MutableLiveData<List<PrireLinListBean>?>()

    fun loadBooks() {
        trackJob(PushCallback.launchScoped({
            val response = ApiServiceFactory.createApiService().getPrireLinList().execute()
            // A response without a list also posts null, so observers see it the same as a failed
            // load.
            bookListLiveData.postValue(response.list)
        }, onError = {
            bookListLiveData.postValue(null)
        }, scope = viewModelScope))
    }
}
