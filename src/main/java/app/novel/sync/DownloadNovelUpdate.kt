package app.novel.sync

import app.download.DownloadManager
import app.storage.ChapterFiles
import com.ellevan.romance.databean.NovelUpdateDetail
import com.ellevan.romance.ui.reading.text.viewmodel.TxtBookReadingViewModel
import okhttp3.Request

/**
 * Any exception, including a missing body or an error status, turns into false instead of
 * propagating.
 */
suspend fun downloadNovelUpdate(
    novelUpdateDetail: NovelUpdateDetail,
    vm: TxtBookReadingViewModel
): Boolean = try {
    val response = DownloadManager.instance.httpClient.newCall(
        Request.Builder().url(novelUpdateDetail.url).build()
    ).execute()
    // An error status carries no chapter, so it counts as a failed download.
    check(response.isSuccessful)
    // The stream is passed on to ChapterFiles, which writes the file.
    ChapterFiles.saveUpdateChapter(novelUpdateDetail, response.body!!.byteStream())
    true
} catch (e: Exception) {
    false
}
