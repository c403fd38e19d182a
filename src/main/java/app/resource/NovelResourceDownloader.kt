/*
 * Starts one download per chapter zip and unpacks the zips into the book folder strictly in list
 * order. Each entry's listener shares the loop's counters and arrays under a lock on the receiving
 * CoroutineScope. onStart adds up sizes, and onProgress reports a combined percent once every
 * download has started. onSuccess unpacks each ready zip in order and records its version, while
 * onError deletes the partial zip and reports failure once.
 */
package app.resource

import app.analytics.trackEvent
import app.config.ReaderPrefs
import app.download.DownloadManager
import app.storage2.md5
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import com.ellevan.romance.databean.NovelUpdateDetail
import kotlinx.coroutines.CoroutineScope
import java.io.File

class NovelResourceDownloader {

    /**
     * Zips are saved in downLoadPath, named by the md5 of their url, and unpacked into novelPath.
     * With an empty list no download starts, and neither success nor fail is called.
     */
    fun CoroutineScope.downloadNovelResources(
        updateList: List<NovelUpdateDetail>,
        novelPath: String,
        downLoadPath: String,
        onProgress: ((Int) -> Unit)?,
        success: () -> Unit,
        novelId: Int?,
        fail: () -> Unit
    ) {

        // Sum of the sizes given to onStart; progress stays silent while it is 0.
        var totalBytes = 0L
        var totalDownloadedBytes = 0L
        var startedCount = 0 // 已开始下载的数量
        var failCount = 0

        // movedFlags[i] turns true once zip i is unpacked. cachedFileNames[i] starts as the
        // expected zip path and is replaced by the path onSuccess reports.
        val movedFlags = BooleanArray(updateList.size) { false }
        val cachedFileNames = Array(updateList.size) { "" }
        val startTime = System.currentTimeMillis()

        for (iii in updateList.indices) {
            val detail: NovelUpdateDetail = updateList[iii]
            val downloadUrl = detail.url

            val novelDir = File(novelPath)
            if (!novelDir.exists()) novelDir.mkdirs()

            val finalUrlMD5 = downloadUrl.md5()

            cachedFileNames[iii] = "$downLoadPath${File.separator}$finalUrlMD5.zip"

            DownloadManager.instance.download(
                url = downloadUrl,
                destFileDir = downLoadPath,
                fileName = "$finalUrlMD5.zip",
                object : DownloadManager.DownloadListener() {
                    private var lastProgress = -100
                    // This download's byte count at its previous progress call, so only the
                    // increase is added to the shared total.
                    private var lastDownloaded = 0L

                    override fun onStart(size: Long) {
                        synchronized(this@downloadNovelResources) {
                            totalBytes += size
                            startedCount++
                        }
                    }

                    override fun onProgress(url: String, percent: Int, downloaded: Long) {
                        if (percent - lastProgress >= 5 || percent == 100) {
                            lastProgress = percent
                        }

                        synchronized(this@downloadNovelResources) {
                            // 所有文件都已开始下载后才汇报总体进度
                            if (startedCount == updateList.size && onProgress != null && totalBytes > 0L) {
                                // 累加该文件本次下载的增量到总下载量
                                totalDownloadedBytes += downloaded - lastDownloaded

                                // 计算总体进度
                                val totalProgress = totalDownloadedBytes.toDouble() / totalBytes * 100

                                // Example: files of 300 and 700 bytes with 250 bytes counted give
                                // 25.0, reported as 25. Anything above 100 is capped.
                                onProgress.invoke((if (totalProgress > 100.0) 100.0 else totalProgress).toInt())
                            }
                        }
                        // This is updated even while no progress is reported, so bytes received
                        // before every download has started never enter the total.
                        lastDownloaded = downloaded
                    }

                    override fun onSuccess(path: String) {
                        synchronized(this@downloadNovelResources) {
                            // Unpacking starts at this entry and moves on while the previous entry
                            // is unpacked and the current zip exists. Example: if entry 2 finishes
                            // before entry 1, it waits. When entry 1 finishes, its call unpacks 1
                            // and then 2.
                            var moveIndex = iii
                            cachedFileNames[moveIndex] = path
                            if (!movedFlags[moveIndex]) {
                                // 按顺序解压：前一个文件处理完后才继续处理后面已下载的文件
                                while ((moveIndex == 0 || (moveIndex < movedFlags.size && movedFlags[moveIndex - 1])) &&
                                    File(cachedFileNames[moveIndex]).exists()
                                ) {
                                    ZipUtils.unzipFile(FileUtils.getFileByPath(cachedFileNames[moveIndex]), FileUtils.getFileByPath(novelPath))
                                    File(cachedFileNames[moveIndex]).delete()
                                    val movedDetail = updateList[moveIndex]
                                    ReaderPrefs.setBookVersion(movedDetail.book_id, movedDetail.chapter_index, movedDetail.version)
                                    movedFlags[moveIndex] = true
                                    moveIndex++
                                }
                            }

                            // Only the call that unpacks the last entry gets here, so success and
                            // the event fire once. loadtime is in whole seconds, so 4500 ms gives
                            // 4.
                            if (moveIndex == updateList.size) {
                                success.invoke()
                                val endTime = System.currentTimeMillis()
                                novelId?.let {
                                    trackEvent(
                                        "readload_success",
                                        listOf("bookid" to it,
                                            "resourcetype" to "novelresource",
                                            "loadtime" to (endTime - startTime) / 1000)
                                    )
                                }
                            }
                        }
                    }

                    override fun onError(exception: Exception) {
                        exception.printStackTrace()
                        val targetFile = File(
                            downLoadPath,
                            "$finalUrlMD5.zip"
                        )
                        // Removes any partial zip left under the expected name.
                        if (targetFile.exists()) {
                            targetFile.delete()
                        }
                        // Other downloads keep running after a failure. Entries after the failed
                        // one are never unpacked, because unpacking waits for it, so success never
                        // fires.
                        synchronized(this@downloadNovelResources) {
                            // 只在第一次失败时回调
                            if (++failCount == 1) {
                                fail.invoke()
                            }
                        }
                    }
                })
        }
    }

}
