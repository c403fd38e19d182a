/*
 * Loads a recommended novel's detail and then its chapter list, and reports a single result
 * through one nullable callback. The detail request is launched in viewModelScope through
 * PushCallback.launchScoped. Only a non-null detail is cached and starts a second scoped launch
 * for the chapters. The callback gets the detail only when a non-empty chapter list arrives, on
 * either the success or the error path. A null detail, a failed detail request or an empty list
 * all report null.
 */
package com.ellevan.romance.ui.main.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import callback.ChapterListCallback
import callback.ErrorCallback
import com.ellevan.romance.databean.Chapter
import com.ellevan.romance.databean.NovelDetail
import com.ellevan.romance.ui.login.UserViewModel
import app.launch.PushCallback
import app.request.TypedApiErrorForwarder
import app.request.ChapterListLoader
import app.request.NovelDetailLoader
import java.util.concurrent.ConcurrentHashMap

/**
 * 新手引导
 */
class NewbieGuideViewModel: UserViewModel() {
    val title by lazy { MutableLiveData<String>() }
    val detail by lazy { MutableLiveData<NovelDetail>() }
    /**
     * Written only by loadBookDetail and keyed by novel id. It keeps every non-null detail
     * received, even when that book's chapter list later turns out to be empty.
     */
    val bookCache = ConcurrentHashMap<Int, NovelDetail>()
    /**
     * 推书获取详情和章节列表，详情存入缓存；章节列表为空时回调 null
     */

    fun loadBookDetail(novelId: Int, onSuccess: ((NovelDetail?) -> Unit)?) {
        PushCallback.launchScoped(
            { NovelDetailLoader.load(
                novelId,
                1,
                { detail ->
                    if (detail != null) {
                        bookCache[novelId] = detail
                        // The chapter request starts only after the detail has arrived, so both
                        // chapter callbacks can close over that detail and return it.
                        PushCallback.launchScoped(
                            { ChapterListLoader.load(
                                null,
                                bookId = novelId,

                                success = ChapterListCallback { chapters ->
                                    if (chapters != null && chapters.isNotEmpty()) {
                                        onSuccess?.invoke(detail)
                                    } else {
                                        onSuccess?.invoke(null)
                                    }
                                },
                            ) },
                            scope = viewModelScope,
                            onError = TypedApiErrorForwarder(
                                error = ErrorCallback<List<Chapter>?> { chapters ->
                                    if (chapters != null && chapters.isNotEmpty()) {
                                        onSuccess?.invoke(detail)
                                    } else {
                                        onSuccess?.invoke(null)
                                    }
                                },
                            ),
                        )
                    } else {
                        onSuccess?.invoke(null)
                    }
                },
            ) },
            onError = { onSuccess?.invoke(null) },
            scope = viewModelScope,
        )
    }
}
