package com.ellevan.romance.ui.community.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ellevan.baselibrary.base.mvvm.BaseViewModel
import com.ellevan.romance.databean.Advert
import launch.launchUI
import app.request.AdvertListLoader
import app.request.ErrorCallbackD

class CommunityActivityViewModel : BaseViewModel() {

    // 广告列表结果流
    val advertsLiveData = MutableLiveData<List<Advert>?>()

    /** 拉取广告列表 */
    fun loadAdverts() {
        // Always requests page 1 with no load more handler, so every call replaces the whole list.
        launchUI(AdvertListLoader(1, onRefreshed = {
            advertsLiveData.postValue(it)
        }, onLoadMore = null), error = ErrorCallbackD {
            // A failure posts null, which the fragment shows as the empty page.
            advertsLiveData.postValue(null)
            it.message
        }, scope = viewModelScope)
    }
}
