/*
 * Fetches the advert list for CommunityActivityFragment and publishes each outcome through
 * advertsLiveData: a list on success, null on failure.
 */
package com.ellevan.romance.ui.community.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ellevan.baselibrary.base.mvvm.BaseViewModel
import com.ellevan.romance.databean.Advert
import app.launch.PushCallback
import app.request.AdvertListLoader
import app.request.ApiErrorCallback

class CommunityActivityViewModel : BaseViewModel() {

    // 广告列表结果流
    val advertsLiveData = MutableLiveData<List<Advert>?>()

    /** 拉取广告列表 */
    fun loadAdverts() {
        // Requests the adverts of type 1; every call replaces the whole list.
        PushCallback.launchScoped({ AdvertListLoader(1, {
            // postValue may be called from any thread and delivers the value to observers on the
            // main thread.
            advertsLiveData.postValue(it)
        }).load() }, ApiErrorCallback {
            // Null is the failure signal that the fragment turns into its empty state.
            advertsLiveData.postValue(null)
            it.message
        }, scope = viewModelScope)
    }
}
