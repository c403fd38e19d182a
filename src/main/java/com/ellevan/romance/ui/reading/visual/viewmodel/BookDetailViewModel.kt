/*
 * Drives the novel detail screen: it fetches the novel's detail, rating and chapter list, toggles
 * likes and buys chapters. Each outcome is posted to a LiveData the UI observes, with null posted
 * when a detail, like or chapter request fails. Every top-level request runs through
 * PushCallback.launchScoped in viewModelScope and is registered with trackJob. stateLiveData is
 * set true before a request when loading is shown and false when it ends. A successful purchase
 * reloads the chapters and republishes the detail as unlocked.
 */
package com.ellevan.romance.ui.reading.visual.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.launch.PushCallback
import app.request.ChapterListLoader
import app.request.ApiErrorCallback
import app.request.NovelDetailLoader
import app.request.NovelLikeToggler
import app.request.NovelRatingFetch
import app.request.PropDataLoader
import app.request.TypedApiErrorForwarder
import app.request.unlockChapterCall
import app.util.ResourceHelper
import com.ellevan.baselibrary.base.mvvm.BaseViewModel
import com.ellevan.romance.databean.ChapterResponse
import com.ellevan.romance.databean.ConsumeResult
import com.ellevan.romance.databean.NovelDetail
import com.ellevan.romance.databean.NovelLikeResponse
import com.ellevan.romance.databean.NovelRating
import com.ellevan.romance.databean.PropDetailBean
import reading.viewmodel.callbacks.BookClearPropsErrorHandler
import reading.viewmodel.callbacks.BookPropsFilter

/**
 * 详情
 */
class BookDetailViewModel : BaseViewModel() {
    //下单
    val consumeResultLiveData by lazy { MutableLiveData<ConsumeResult>() }

    /**
     * Holds a chapter index paired with true, and is posted only from buyChapter's error path.
     */
    val unlockPairLiveData by lazy { MutableLiveData<Pair<Int, Boolean>>() }
    /**
     * 这本小说信息
     *if_locked 是否锁定， true锁定 false 无锁
     */
    val detailLiveData = MutableLiveData<NovelDetail>()

    //章节结果返回
    val chapterResultLiveData by lazy { MutableLiveData<ChapterResponse>() }

    val propsLiveData = MutableLiveData<List<PropDetailBean>>()

    //是否解锁
    val unlockedFlagLiveData by lazy { MutableLiveData<Boolean>() }

    //是否喜欢
    val likeResultLiveData by lazy { MutableLiveData<NovelLikeResponse>() }

    //评分
    val ratingResultLiveData by lazy { MutableLiveData<NovelRating>() }

    //是否已加入书架
    val subscribedLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * A non-null detail starts a follow-up props request, whose result and error handling are
     * given to BookPropsFilter and BookClearPropsErrorHandler with this view model.
     */
    fun loadNovelDetail(novelId: Int, showLoading : Boolean) {
        if (showLoading) stateLiveData.postValue(true)
        trackJob(PushCallback.launchScoped(
            { NovelDetailLoader.load(novelId, 0) {
                if (showLoading) stateLiveData.postValue(false)
                detailLiveData.postValue(it)
                it?.run {
                    val dataOp = BookPropsFilter(this@BookDetailViewModel, novelId)
                    val dataErr = BookClearPropsErrorHandler(this@BookDetailViewModel)
                    // This nested job is not passed to trackJob, though it still runs in
                    // viewModelScope.
                    PushCallback.launchScoped({ PropDataLoader.load(3, dataOp) }, ApiErrorCallback(dataErr), scope = viewModelScope)

                }
            } },
            ApiErrorCallback {
                if (showLoading) stateLiveData.postValue(false)
                it.message?.run {
                    ResourceHelper.showToast(this)
                }
                // Null is posted on failure too, so observers always receive a value once the
                // request ends.
                detailLiveData.postValue(null)
            },
            scope = viewModelScope
        ))
    }

    /**
     * Errors are ignored here, so ratingResultLiveData keeps whatever it last held.
     */
    fun loadRating(novelId: Int) {
        trackJob(PushCallback.launchScoped(
            NovelRatingFetch(novelId) {
                ratingResultLiveData.postValue(it)
            },
            ApiErrorCallback {
            },
            scope = viewModelScope
        ))
    }


    fun likeNovel(novelId: Int, like: Boolean, isSubscribe : Boolean) {
        trackJob(PushCallback.launchScoped(
            { NovelLikeToggler(novelId, like) {
                likeResultLiveData.postValue(it)
                if (isSubscribe) {
                    // Any non-null response counts as shelved here, and a null response counts as
                    // not shelved.
                    subscribedLiveData.postValue(it != null) //true 已经加入，false 未加入
                }
            }.toggle() },
            ApiErrorCallback {
                // A failure clears the like result but leaves subscribedLiveData untouched, even
                // when isSubscribe was true.
                likeResultLiveData.postValue(null)
                it.message?.run {
                    ResourceHelper.showToast(this)
                }
            },
            scope = viewModelScope
        ))
    }

    /**
     * Overlapping calls with showLoading each post their own true and false, so the first call to
     * finish hides loading while another call may still be running.
     */
    fun loadChapter(novelId: Int, showLoading : Boolean) {
        if (showLoading) stateLiveData.postValue(true)
        trackJob(PushCallback.launchScoped(
            { ChapterListLoader.load({}, novelId) {
                if (showLoading) stateLiveData.postValue(false)
                chapterResultLiveData.postValue(it)
            } },
            ApiErrorCallback {
                if (showLoading) stateLiveData.postValue(false)
                chapterResultLiveData.postValue(null)
            },
            scope = viewModelScope
        ))
    }

    fun buyChapter(novelId: Int, index : Int, isAuto : Boolean, propId : Int?, quantity : Int?) {
        // Loading is always shown for a purchase. On success, the reload at loadChapter(novelId,
        // true) posts true again and then false when the chapters arrive.
        stateLiveData.postValue(true)
        trackJob(PushCallback.launchScoped(
            { unlockChapterCall(novelId, index, isAuto, propId, quantity) {
                it?.run {
                    // The server's toast_msg is replaced by a fixed text before the result is
                    // posted.
                    toast_msg = "Chapter unlocked"
                    consumeResultLiveData.postValue(this)
                }
                // The chapter list is reloaded even when the purchase result is null.
                loadChapter(novelId, true)
                // Only a detail that was already loaded is republished with if_locked false and
                // paired with unlockedFlagLiveData true. Without a detail, only the chapter reload
                // happens.
                if (detailLiveData.value != null) {
                    val current = detailLiveData.value!!.copy()
                    current.if_locked = false
                    detailLiveData.postValue(current)
                    unlockedFlagLiveData.postValue(true)
                }
            } },
            TypedApiErrorForwarder {
                stateLiveData.postValue(false)
                // Error code 240 reaches the UI through unlockPairLiveData as (index, true)
                // instead of a toast. Any other error shows its message, if it has one.
                if (it.errCode == 240) {
                    unlockPairLiveData.postValue(Pair(index, true))
                } else {
                    it.message?.run {
                        ResourceHelper.showToast(this)
                    }
                }
            },
            scope = viewModelScope
        ))
    }





}
