package com.ellevan.romance.ui.reading.text.viewmodel

import com.blankj.utilcode.util.r_2
import com.ellevan.romance.databean.NovelUpdateDetail
import p3.l0_2
import app.novel.sync.DownloadNovelUpdate

class UpdateDetailCoroutine(
    val needCallback: Boolean,
    val model: TxtBookReadingViewModel,
    val detail: NovelUpdateDetail
) {

    suspend operator fun invoke() {

        // Without a callback the download result is ignored and the state is left alone.
        if (!needCallback) {
            r_2.e(l0_2.b,  DownloadNovelUpdate(detail, model))
            return
        }

        // The download result picks success or failure; either way a fresh state object is
        // published.
        if (r_2.e(l0_2.b,  DownloadNovelUpdate(detail, model))) {
            model.updateState(ReadingState.LoadChapterSuccessState())
        } else {
            model.updateState(ReadingState.LoadChapterFailState())
        }
    }

}
