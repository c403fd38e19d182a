/*
 * Downloads a URL into a file in the background, picking up where an earlier attempt stopped.
 * download() reads the stored byte offset for the URL from KvStore, sends a ranged request and
 * writes the body into a "Temp" file at that offset. When the stream ends it renames the file to
 * its final name and tells the DownloadListener. On the way it reports progress, tracks the call
 * so cancelDownloads() can stop it, and reports slow downloads. In every outcome it saves the new
 * offset or clears it.
 */
package app.download

import app.config.ReaderPrefs
import app.launch.PushCallback
import app.report.StaleUrlEvent
import app.report.StaleUrlEventHandler
import app.storage2.KvStore
import com.blankj.utilcode.util.CloseUtils
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class DownloadManager {
    /**
     * One client shared by all downloads, built on first use: 15 s to connect, 30 s per read, and
     * retries when a connection fails.
     */
    val httpClient by lazy {
        OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * In-flight calls keyed by URL. Starting the same URL again replaces the entry, and the entry
     * is removed when a response finishes or the call is cancelled.
     */
    private val activeCalls = ConcurrentHashMap<String, Call>()

    /**
     * t1 is taken when the response arrives, so the time measured covers streaming the body, not
     * connecting.
     */
    private fun reportStaleUrl(t1: Long, url: String) {
        if (url.isNotEmpty()) {
            val t2 = System.currentTimeMillis()
            if (t2-t1 > ReaderPrefs.slowDownloadTime) {
                PushCallback.launchScoped(StaleUrlEvent(url, t1, t2), StaleUrlEventHandler)
            }
        }
    }

    fun cancelDownloads(urls: List<String?>?) {
        urls?.forEach { url ->
            if (!url.isNullOrEmpty()) {
                try {
                    // Cancelling a call whose body is being read makes the read throw, so
                    // onResponse reports onError and its finally block still saves the offset
                    // reached.
                    activeCalls[url]?.cancel()
                    activeCalls.remove(url)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /***
     * 断点续传下载
     * 已下载的字节数按url保存在KvStore中
     */
    fun download(
        url: String,
        destFileDir: String,
        fileName: String,
        listener: DownloadListener?
    ) {
        //url不是http链接直接报错
        if (!url.contains("http")) {
            // Any URL without the text "http" is rejected before the store is read or a request is
            // built.
            listener?.onError(Exception("下载链接非法！"))
            return
        }
        //使用kv获取已完成下载的位数
        var completed = KvStore.instance.getLong(url)

        val request = Request.Builder()
            .addHeader("RANGE", "bytes=$completed-")
            .url(url)
            .build()

        val call = httpClient.newCall(request)

        // Track this call
        activeCalls[url] = call

        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener?.onError(e)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                val t1 = System.currentTimeMillis()
                var total: Long = 0//下载内容长度
                var progress = 0//百分比进度
                var inputStream: InputStream? = null
                var randomAccessFile: RandomAccessFile? = null
                try {
                    // An error status carries no file, and a full answer (200, the range ignored)
                    // starts the file again from its first byte.
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                    if (response.code != 206) completed = 0
                    val tmp = File(destFileDir, "${fileName}Temp")
                    // Seeking to the saved offset lets new bytes continue the partial temp file.
                    // Mode "rwd" writes the file content through to the device on each write.
                    randomAccessFile = RandomAccessFile(tmp, "rwd").apply {
                        seek(completed)
                    }
                    // The expected size is the bytes already held plus what this response still
                    // sends, so percentages cover the whole file.
                    total = completed + response.body!!.contentLength()
                    listener?.onStart(total)

                    val bytes = ByteArray(10240)
                    var len: Int
                    inputStream = response.body!!.byteStream()
                    while ((inputStream.read(bytes)
                            .also { len = it }) != -1
                    ) {
                        randomAccessFile.write(bytes, 0, len)
                        //计算已经下载的完成率
                        completed += len
                        // With 5000 of 20000 bytes done, progress is 5000 / 20000 * 100 = 25.
                        progress = (completed * 1.0f / total * 100).toInt()
                        //下载中
                        listener?.onProgress(url, progress, completed)
                    }
                    //下载完毕后，重命名目标文件
                    val dest = File(destFileDir, fileName)
                    dest.deleteOnExit()
                    // The final name appears only after the whole body has been written, so a
                    // partial download stays under the temp name.
                    tmp.renameTo(dest)
                    listener?.onSuccess(dest.absolutePath)
                } catch (e: Exception) {
                    e.localizedMessage
                    listener?.onError(e)
                } finally {
                    CloseUtils.closeIO(inputStream)
                    CloseUtils.closeIO(randomAccessFile)
                    reportStaleUrl(t1, url)
                    activeCalls.remove(url)
                    //保存下载过的完成位数
                    if (completed >= total) {
                        KvStore.instance.removeKey(url)
                    } else {
                        KvStore.instance.put(url, completed)
                    }
                }
            }

        })
    }

    abstract class DownloadListener {
        open fun onStart(total: Long) {}
        abstract fun onProgress(url: String, value: Int, current: Long)
        abstract fun onSuccess(path: String)
        open fun onError(e: Exception) {}
    }

    companion object {
        val instance: DownloadManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DownloadManager() }
    }
}
