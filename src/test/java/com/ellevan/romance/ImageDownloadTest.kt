/*
 * Tests image loading into an ImageView and resumable downloads through DownloadManager against
 * the server that BackendTest provides. Helpers build a view inside a set-up activity, tell a
 * bitmap loaded over the network from a resource image, and fetch raw bytes through the download
 * client so that expected contents come from the same server. The download tests seed a partial
 * "Temp" file and a byte offset stored in KvStore under the URL, then check the file saved under
 * its final name, that the temp file is gone and that the offset is dropped.
 */
package com.ellevan.romance

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.widget.FrameLayout
import android.widget.ImageView
import app.config.ReaderPrefs
import app.download.DownloadManager
import app.storage2.KvStore
import app.util.loadUrlWithOptions
import com.sun.net.httpserver.HttpServer
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress

class ImageDownloadTest : BackendTest() {
    /**
     * The view is added at a fixed 64 by 64 size to the content of a set-up activity, so it is
     * attached and laid out before an image is loaded into it.
     */
    private fun imageView(): ImageView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return ImageView(activity).also { activity.setContentView(FrameLayout(activity).apply { addView(it, 64, 64) }) }
    }

    /** The view shows a loaded image, not the placeholder or error image. */
    private fun loaded(view: ImageView) = (view.drawable as? BitmapDrawable)?.let { shadowOf(it).createdFromResId == -1 } == true

    /**
     * Blocks until the whole response body has been read; the tests use it to get the server's
     * bytes to compare against.
     */
    private fun fetch(url: String) = DownloadManager.instance.httpClient.newCall(Request.Builder().url(url).build()).execute().body!!.bytes()

    @Test
    fun aRelativeImagePathLoadsFromTheServerAndASlowLoadIsReported() {
        // below any load time: every load counts as slow
        ReaderPrefs.slowImageTime = -1
        val view = imageView()
        view.loadUrlWithOptions("files/images/cover_16x16_FF0000.png")
        // The report must hold the full URL with the base prepended, which is how the test checks
        // that the relative path was resolved against the server.
        val report = "\"url\":\"${server.baseUrl()}files/images/cover_16x16_FF0000.png\""
        // Both conditions are polled together because the report and the shown image arrive
        // independently.
        waitUntil { loaded(view) && server.behaviorReports().any { it.contains(report) } }
    }

    @Test
    fun anImageUrlWithAnotherSchemeIsLoadedAsItIs() {
        // The temp file gets a real PNG from the server, and the file URL must then load
        // unchanged, without the server's base URL in front.
        val file = File.createTempFile("avatar", ".png").apply { writeBytes(fetch(server.baseUrl() + "files/images/a_8x8_00FF00.png")) }
        val view = imageView()
        view.loadUrlWithOptions("file://" + file.absolutePath)
        waitUntil { loaded(view) }
    }

    @Test
    fun aDownloadResumesFromTheStoredOffsetAndGetsItsNameWhenComplete() {
        val url = server.baseUrl() + "files/images/cover_200x300_123456.png"
        val whole = fetch(url)
        val dir = File.createTempFile("downloads", "").apply { delete(); mkdirs() }
        // 100 bytes came before the connection broke (marked, to tell them from the server's)
        File(dir, "cover.pngTemp").writeBytes(ByteArray(100) { 7 })
        // The stored offset, keyed by the URL, matches the 100 bytes already in the temp file.
        KvStore.instance.put(url, 100L)

        var size = 0L
        var saved: String? = null
        DownloadManager.instance.download(url, dir.path, "cover.png", object : DownloadManager.DownloadListener() {
            override fun onStart(total: Long) { size = total }
            override fun onProgress(url: String, value: Int, current: Long) = Unit
            override fun onSuccess(path: String) { saved = path }
        })
        waitUntil { saved != null }
        // onStart gets the size of the whole file, not of the part still to come.
        assertEquals(whole.size.toLong(), size)
        // Expected is the 100 marked bytes kept, followed by the server's bytes from offset 100
        // on, so the download asked for the rest and appended it.
        assertArrayEquals(ByteArray(100) { 7 } + whole.copyOfRange(100, whole.size), File(saved!!).readBytes())
        assertFalse(File(dir, "cover.pngTemp").exists())
        // the stored offset is dropped on the download thread after onSuccess
        waitUntil { !KvStore.instance.containsKey(url) }
    }

    @Test
    fun aWholeFileAnsweredToAResumeStartsOverAndAnErrorStatusIsAnError() {
        val whole = fetch(server.baseUrl() + "files/images/cover_200x300_654321.png")
        // a server that ignores the range and answers the whole file
        val plain = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Port 0 lets the system pick a free port; every request is answered with status 200
            // and the whole file, whatever range was asked for.
            createContext("/") { it.sendResponseHeaders(200, whole.size.toLong()); it.responseBody.use { out -> out.write(whole) } }
            start()
        }
        val url = "http://127.0.0.1:${plain.address.port}/cover.png"
        val dir = File.createTempFile("downloads", "").apply { delete(); mkdirs() }
        // This time the temp file holds the real first 100 bytes, so only the file's length can
        // show whether the answer was appended to them.
        File(dir, "cover.pngTemp").writeBytes(whole.copyOf(100))
        KvStore.instance.put(url, 100L)
        var size = 0L
        var saved: String? = null
        var error: Exception? = null
        val listener = object : DownloadManager.DownloadListener() {
            override fun onStart(total: Long) { size = total }
            override fun onProgress(url: String, value: Int, current: Long) = Unit
            override fun onSuccess(path: String) { saved = path }
            override fun onError(e: Exception) { error = e }
        }
        DownloadManager.instance.download(url, dir.path, "cover.png", listener)
        waitUntil { saved != null }
        plain.stop(0)
        assertEquals(whole.size.toLong(), size)
        // The saved file must equal the whole file exactly; appending the 200 body to the 100
        // bytes would leave it 100 bytes too long.
        assertArrayEquals(whole, File(saved!!).readBytes())

        // a missing file (404): an error, and nothing is saved under the file's name
        saved = null
        // The same listener is reused; saved was reset above so that the null check below concerns
        // only this download.
        DownloadManager.instance.download(server.baseUrl() + "files/images/missing.png", dir.path, "missing.png", listener)
        waitUntil { error != null }
        assertNull(saved)
        assertFalse(File(dir, "missing.png").exists())
    }
}
