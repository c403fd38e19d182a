/*
 * Fixtures for Me-tab tests and for tests that need device media, permissions or dialogs. They
 * include login and navigation helpers and readers for recorded activity starts and permission
 * requests. DeviceMedia is a ContentProvider registered under the "media" authority; it answers
 * MediaStore queries from a list that tests fill. That list is static and shared across tests, so
 * install clears it. addImage and addVideo write real files under the app's external files dir.
 */
package com.ellevan.romance

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ellevan.romance.ui.me.setting.SettingActivity
import org.robolectric.shadows.ShadowActivity.IntentForResult
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import com.ellevan.romance.ui.main.LaunchActivity
import com.ellevan.romance.ui.main.MainActivity
import com.ellevan.romance.ui.me.MeFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Logs the device in as a guest through the launcher, as the app's first start does. */
fun BackendTest.loginAsGuest() {
    val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
    // Only the wait matters; the Intent returned is not used.
    nextScreenOf(launch)
}

/** Opens the main screen and taps its Me tab. */
fun BackendTest.openMeTab(): Pair<MainActivity, MeFragment> {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Child 2 is the Me tab. Unlike tapTab, this waits only for the page to be resumed, not for it
    // to be shown.
    main.binding.switchTab.getChildAt(2).performClick()
    val me = main.fragments[2] as MeFragment
    waitUntil { me.isResumed }
    return main to me
}

/** Opens the settings from the Me tab's gear. */
fun BackendTest.openSettings(me: MeFragment = openMeTab().second): SettingActivity {
    me.binding.ivSetting.performClick()
    // Takes the latest start the activity recorded, which the gear click must have made.
    val started = shadowOf(me.requireActivity()).nextStartedActivity
    return Robolectric.buildActivity(SettingActivity::class.java, started).setup().get()
}

/** The next activity [activity] started for a result, of class [target]. */
fun BackendTest.startedFor(activity: Activity, target: Class<*>): IntentForResult {
    var found: IntentForResult? = null
    waitUntil {
        // Each read removes one recorded start, so the sequence drains them until one targets
        // [target]. Starts read on the way are lost, and an empty queue ends the sequence with
        // null.
        found = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .firstOrNull { it.intent.component?.className == target.name }
        found != null
    }
    return found!!
}

/** Answers the permission request [activity] made. */
fun BackendTest.answerPermission(activity: FragmentActivity, grant: Boolean) {
    waitUntil { shadowOf(activity).lastRequestedPermission != null }
    val request = shadowOf(activity).lastRequestedPermission
    // Granting in the application's shadow first makes checkSelfPermission agree with the result
    // the activity receives. A denial grants nothing.
    if (grant) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
    val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
    // Every permission in the request gets the same result.
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        IntArray(request.requestedPermissions.size) { result })
}

/** The dialog of type [T] the activity shows, once it is resumed. */
inline fun <reified T : Fragment> BackendTest.shownDialog(activity: FragmentActivity): T {
    waitUntil { activity.supportFragmentManager.fragments.any { it is T && it.isResumed } }
    // If several fragments of type T exist, the first one is returned, which need not be the
    // resumed one.
    return activity.supportFragmentManager.fragments.first { it is T } as T
}

/** The device's media store: the images and videos a test puts on the device. */
class DeviceMedia : ContentProvider() {
    /**
     * dateAdded orders query results, and duration is read only for videos.
     */
    class Item(val file: File, val mime: String, val dateAdded: Long, val duration: Long = 0)

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        // The URI decides the kind: the video content URI lists only video items, and any other
        // URI lists all the rest.
        val video = uri.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())
        // Without a projection, only id, path and MIME type are returned.
        val columns = projection ?: arrayOf("_id", "_data", "mime_type")
        val cursor = MatrixCursor(columns)
        items.filter { it.mime.startsWith("video") == video }
            .filter { args == null || it.mime in args }
            .sortedByDescending { it.dateAdded }
            .forEach { item ->
                cursor.addRow(columns.map { column ->
                    when (column) {
                        "_id" -> items.indexOf(item) + 1
                        "_data" -> item.file.path
                        "mime_type" -> item.mime
                        "bucket_id" -> 1
                        "bucket_display_name" -> "Camera"
                        "date_added" -> item.dateAdded
                        "_size" -> item.file.length()
                        "duration" -> item.duration
                        else -> 0
                    }
                }.toTypedArray())
            }
        return cursor
    }

    override fun getType(uri: Uri): String? = null
    /**
     * Writes are not supported: insert returns null, and delete and update report 0 rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        val items = mutableListOf<Item>()

        /** Registers the store (empty) under the media authority. */
        fun install() {
            // Clears the list first because items outlives a test. "media" is the authority that
            // MediaStore's URIs use.
            items.clear()
            Robolectric.setupContentProvider(DeviceMedia::class.java, "media")
        }

        /** Writes a PNG of the given size to the device and lists it. */
        fun addImage(name: String, width: Int, height: Int, dateAdded: Long = items.size + 1L): File {
            val file = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name)
            file.parentFile!!.mkdirs()
            // Writes a real, decodable PNG whose pixels are left at their initial value.
            ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file)
            items += Item(file, "image/png", dateAdded)
            return file
        }

        fun addVideo(name: String, durationMs: Long, dateAdded: Long = items.size + 1L): File {
            val file = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name)
            file.parentFile!!.mkdirs()
            // The file holds 64 zero bytes, so _size reads 64, while duration comes from
            // durationMs.
            file.writeBytes(ByteArray(64))
            items += Item(file, "video/mp4", dateAdded, durationMs)
            return file
        }
    }
}
