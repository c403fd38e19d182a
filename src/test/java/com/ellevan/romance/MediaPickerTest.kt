/*
 * Exercises a web page's file input: the settings' feedback row opens the web screen, and the test
 * calls its WebChromeClient's onShowFileChooser with an image-only request. The callback stores
 * the chosen URIs in picked. The publish picker started for that request is built by hand. Its
 * result, sometimes after a round trip through the preview gallery, is fed back to the web screen
 * with receiveResult. Four media items with rising dateAdded give the grid fixed positions.
 */
package com.ellevan.romance

import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient.FileChooserParams
import com.ellevan.romance.ui.mediapicker.GalleryAdapter
import com.ellevan.romance.ui.mediapicker.ImageGalleryActivity
import com.ellevan.romance.ui.mediapicker.PublishMediaPickerActivity
import com.ellevan.romance.ui.web.WebAppViewActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** A web page's file input: the publish picker and its preview gallery (job M4). */
class MediaPickerTest : BackendTest() {
    private lateinit var beach: File
    private lateinit var park: File
    /**
     * Stays null until the page's callback runs with files; after a result, null means the page
     * got none.
     */
    private var picked: Array<Uri>? = null

    @Before
    fun putMediaOnTheDevice() {
        DeviceMedia.install()
        // Listed newest first, the grid shows position 0 short.mp4, 1 long.mp4, 2 park and 3
        // beach.
        beach = DeviceMedia.addImage("beach.png", 300, 200, dateAdded = 1)
        park = DeviceMedia.addImage("park.png", 200, 300, dateAdded = 2)
        // Durations are 8000 and 2000 ms; tapping the 2000 ms video gives the too-short toast.
        DeviceMedia.addVideo("long.mp4", 8_000, dateAdded = 3)
        DeviceMedia.addVideo("short.mp4", 2_000, dateAdded = 4)
    }

    /** Opens the feedback page from the settings and lets the page ask for files. */
    private fun chooseFiles(mode: Int): Pair<WebAppViewActivity, Pair<Intent, PublishMediaPickerActivity>> {
        loginAsGuest()
        val setting = openSettings()
        setting.binding.sivFeedback.performClick()
        val web = Robolectric.buildActivity(WebAppViewActivity::class.java, shadowOf(setting).nextStartedActivity).setup().get()
        val webView = web.binding.webView
        // Only images are accepted; MODE_OPEN lets the page take one file and MODE_OPEN_MULTIPLE
        // several.
        shadowOf(webView).webChromeClient!!.onShowFileChooser(webView, { picked = it }, object : FileChooserParams() {
            override fun getMode() = mode
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        })
        val pick = startedFor(web, PublishMediaPickerActivity::class.java)
        val picker = Robolectric.buildActivity(PublishMediaPickerActivity::class.java, pick.intent).setup().get()
        // All four cells must be laid out before they are addressed by position.
        waitUntil { picker.recyclerView.childCount == 4 }
        return web to (pick.intent to picker)
    }

    /**
     * Asserts non-null; only positions already laid out, 0 to 3 after chooseFiles, are safe to ask
     * for.
     */
    private fun PublishMediaPickerActivity.cell(position: Int) = recyclerView.findViewHolderForAdapterPosition(position)!!

    @Test
    fun pickedImagesReachThePageThroughThePreview() {
        val (web, start) = chooseFiles(FileChooserParams.MODE_OPEN_MULTIPLE)
        val (pickIntent, picker) = start
        // newest first: the two videos, then park, then beach
        (picker.cell(3) as GalleryAdapter.ImageViewHolder).checkContainer.performClick()
        assertEquals("Next(1)", picker.confirmButton.text.toString())
        // Tapping the park cell itself, not its check box, opens the preview instead of selecting
        // the image.
        picker.cell(2).itemView.performClick()

        val preview = startedFor(picker, ImageGalleryActivity::class.java)
        val gallery = Robolectric.buildActivity(ImageGalleryActivity::class.java, preview.intent).setup().get()
        assertEquals("1/2", gallery.pageIndexText.text.toString())
        // Selecting park in the preview adds it to beach, so the count goes from 1 to 2.
        gallery.selectFrame.performClick()
        assertEquals("Done (2)", gallery.confirmButton.text.toString())
        gallery.confirmButton.performClick()
        shadowOf(picker).receiveResult(preview.intent, shadowOf(gallery).resultCode, shadowOf(gallery).resultIntent)

        shadowOf(web).receiveResult(pickIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The page receives file URIs, beach first and then park.
        assertEquals(listOf(Uri.fromFile(beach), Uri.fromFile(park)), picked!!.toList())
    }

    @Test
    fun pickerKeepsToImagesLongVideosAndItsLimit() {
        val (web, start) = chooseFiles(FileChooserParams.MODE_OPEN)
        val (pickIntent, picker) = start
        picker.cell(0).itemView.performClick()
        assertEquals("This video is too short", ShadowToast.getTextOfLatestToast())
        (picker.cell(3) as GalleryAdapter.ImageViewHolder).checkContainer.performClick()
        (picker.cell(2) as GalleryAdapter.ImageViewHolder).checkContainer.performClick()
        assertEquals("You can select up to 1 items", ShadowToast.getTextOfLatestToast())
        Thread.sleep(1000) // taps on the grid's cells count once a second
        picker.cell(1).itemView.performClick()
        assertEquals("Only images can be selected", ShadowToast.getTextOfLatestToast())
        // Confirm returns the only selected image, beach.
        picker.confirmButton.performClick()
        shadowOf(web).receiveResult(pickIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(listOf(Uri.fromFile(beach)), picked!!.toList())
    }

    @Test
    fun leavingThePickerAnswersThePageWithNothing() {
        val (web, start) = chooseFiles(FileChooserParams.MODE_OPEN_MULTIPLE)
        val (pickIntent, picker) = start
        // Going back with no choice answers the page with no files.
        picker.backButton.performClick()
        shadowOf(web).receiveResult(pickIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(null, picked)
    }
}
