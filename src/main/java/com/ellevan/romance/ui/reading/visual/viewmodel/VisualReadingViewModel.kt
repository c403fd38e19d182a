/*
 * Drives opening a visual-novel chapter. loadPreviewBook fetches the archive and, once it arrives,
 * calls loadChapter for the chapter the archive resumes at. loadChapter compares the stored
 * version with the server and, when updates come back, hands them to NovelResourceDownloader while
 * a speed timer watches the transfer. Outcomes reach the screen as NovelUpdateStatus values on
 * statusLiveData, and onDestroy stops any running timer.
 */
package com.ellevan.romance.ui.reading.visual.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.config.ReaderPrefs
import app.download.TrafficSpeedTimer
import app.http.ApiServiceFactory
import app.launch.PushCallback
import app.misc.ExceptionLogger
import app.misc.ShopGoodsSuccessCallback
import app.request.ApiErrorCallback
import app.request.PurchaseGoodsLoader
import app.request.fetchNovelArchive
import app.resource.CocosResourcePath
import app.resource.NovelResourceDownloader
import com.ellevan.baselibrary.base.mvvm.BaseViewModel
import com.ellevan.romance.databean.NovelArchive
import com.ellevan.romance.databean.NovelUpdateRequest
import com.ellevan.romance.databean.NovelUpdateStatus
import com.ellevan.romance.databean.NovelUpdateVersion
import com.ellevan.romance.databean.ShopGoodsDetail
import com.ellevan.romance.databean.execute
import java.io.File

/**
 * Reading a visual novel: the saved archive, the chapter resources (asked of the server, then
 * downloaded and unpacked into the book's folder) and the game bundle path.
 */
class VisualReadingViewModel : BaseViewModel() {

    /**
     * Download progress of the chapter being opened, 0 to 100.
     */
    val progressLiveData = MutableLiveData<Int>()

    /**
     * Carries each outcome of a foreground chapter load: success with the book path, not
     * downloaded, download error, slow download, or a general error.
     */
    val statusLiveData = MutableLiveData<NovelUpdateStatus>()

    /**
     * The saved reading position; null when it cannot be loaded.
     */
    val archive = MutableLiveData<NovelArchive?>()

    /**
     * Path of the game bundle the engine loads; null when it cannot be installed.
     */
    val toastLiveData = MutableLiveData<String?>()

    /**
     * At most one timer runs, because startSpeedTimer stops any previous timer before creating its
     * own.
     */
    private var speedTimer: TrafficSpeedTimer? = null

    fun loadPreviewBook(bookId: Int) {
        trackJob(PushCallback.launchScoped({
            fetchNovelArchive(bookId) { novelArchive ->
                archive.postValue(novelArchive)
                // A null archive is still posted, and no chapter is loaded.
                novelArchive?.let { loadChapter(bookId, it.theAdapterIndexWithPlus(), false) }
            }
        }, onError = {
            archive.postValue(null)
        }, scope = viewModelScope))
    }

    /**
     * Brings the chapter's resources up to date. A preload (the next chapter, fetched ahead) reports
     * neither progress nor status.
     */
    fun loadChapter(bookId: Int, chapterIndex: Int, preload: Boolean) {
        // Any exception in the block, such as a failed update request, ends in STATUS_ERROR for a
        // foreground load and in nothing for a preload.
        trackJob(PushCallback.launchScoped({
            // A null version is sent as is and, when the server returns nothing, marks the chapter
            // as not downloaded.
            val version = ReaderPrefs.getBookVersion(bookId, chapterIndex)
            val request = NovelUpdateRequest(bookId, listOf(NovelUpdateVersion(chapterIndex, version)))
            val updates = ApiServiceFactory.createApiService().updateBook(request).execute()?.list
            val bookPath = CocosResourcePath.bookDir(bookId)
            if (updates.isNullOrEmpty()) {
                // Nothing newer on the server: the chapter plays from the files already unpacked,
                // unless it was never downloaded.
                if (!preload) {
                    // For example, no updates with version null gives STATUS_BOOK_NOT_EXIST, and
                    // no updates with a stored version gives STATUS_SUCCESS with bookPath.
                    val status = if (version == null) NovelUpdateStatus.STATUS_BOOK_NOT_EXIST else NovelUpdateStatus.STATUS_SUCCESS
                    statusLiveData.postValue(NovelUpdateStatus(status, chapterIndex, bookPath))
                }
                return@launchScoped
            }
            val downloadPath = CocosResourcePath.downloadDir()
            // mkdirs creates any missing parent folders and returns false without error when the
            // folder already exists; its result is ignored.
            File(downloadPath).mkdirs()
            // Only a foreground load is timed, so a preload never reports a slow download.
            if (!preload) startSpeedTimer(chapterIndex)
            with(NovelResourceDownloader()) {
                downloadNovelResources(
                    updates,
                    bookPath,
                    downloadPath,
                    if (preload) null else { progress -> progressLiveData.postValue(progress) },
                    {
                        // The timer stops before success is posted, so it cannot later flag the
                        // finished download as slow.
                        if (!preload) {
                            stopSpeedTimer()
                            statusLiveData.postValue(NovelUpdateStatus(NovelUpdateStatus.STATUS_SUCCESS, chapterIndex, bookPath))
                        }
                    },
                    bookId,
                    {
                        // Like the success path, but it reports STATUS_DOWNLOAD_ERROR without a
                        // book path.
                        if (!preload) {
                            stopSpeedTimer()
                            statusLiveData.postValue(NovelUpdateStatus(NovelUpdateStatus.STATUS_DOWNLOAD_ERROR, chapterIndex))
                        }
                    }
                )
            }
        }, onError = {
            if (!preload) statusLiveData.postValue(NovelUpdateStatus(NovelUpdateStatus.STATUS_ERROR, chapterIndex))
        }, scope = viewModelScope))
    }

    /**
     * The first goods of the shop type reaches the callback, or null when there is none.
     */
    fun loadShopGoods(shopType: Int, scene: Int?, success: (ShopGoodsDetail?) -> Unit) {
        trackJob(PushCallback.launchScoped({
            PurchaseGoodsLoader.load(shopType, scene, ShopGoodsSuccessCallback(success))
        }, ApiErrorCallback(ExceptionLogger), scope = viewModelScope))
    }

    /**
     * While the chapter downloads, a rate under SLOW_SPEED_KB marks the download as slow.
     */
    private fun startSpeedTimer(chapterIndex: Int) {
        stopSpeedTimer()
        speedTimer = TrafficSpeedTimer { speed ->
            if (speed < SLOW_SPEED_KB) {
                stopSpeedTimer()
                statusLiveData.postValue(NovelUpdateStatus(NovelUpdateStatus.STATUS_DOWNLOAD_SLOW, chapterIndex))
            }
        }.also { it.start() }
    }

    private fun stopSpeedTimer() {
        speedTimer?.cancel()
        speedTimer = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Stops the timer so it cannot post to statusLiveData after the owner is gone.
        stopSpeedTimer()
        super.onDestroy(owner)
    }

    companion object {
        /**
         * The threshold each TrafficSpeedTimer reading is compared with; a reading of 50 or more
         * counts as normal speed.
         */
        const val SLOW_SPEED_KB = 50L
    }
}
