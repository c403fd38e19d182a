/*
 * Loads the user's novel details into novelList. Page 1 uses NovelDetailsLoader with
 * ApiErrorForwarder, and every other page uses fetchMyNovelDetails with ApiErrorCallback. Both are
 * launched in viewModelScope, so the work ends with the view model.
 */
package com.ellevan.romance.ui.me

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.launch.PushCallback
import app.request.ApiErrorForwarder
import app.request.ApiErrorCallback
import app.request.fetchMyNovelDetails
import app.request.NovelDetailsLoader
import com.ellevan.baselibrary.base.mvvm.BaseViewModel
import com.ellevan.romance.databean.MeNovelDetail

class MeNovelViewModel : BaseViewModel() {

    val novelList = MutableLiveData<List<MeNovelDetail>?>()

    fun loadNovels(page: Int) {
        val onSuccess: (List<MeNovelDetail>?) -> Unit = {
            novelList.postValue(it)
        }
        // Errors post null. The fragment shows null as empty, the same as an empty list.
        val onError: (Exception) -> Unit = {
            novelList.postValue(null)
        }
        if (page == 1) {
            PushCallback.launchScoped({ NovelDetailsLoader(onSuccess).load() }, ApiErrorForwarder(onError), scope = viewModelScope)
        } else {
            PushCallback.launchScoped({ fetchMyNovelDetails(onSuccess) }, ApiErrorCallback(onError), scope = viewModelScope)
        }
    }
}
