/*
 * Drives the settings screen opened from the Me tab through Robolectric, with a guest account on
 * the test backend, and works its name row and avatar row. Renaming runs in this order: a tap on
 * the name row, Facebook login in the login dialog, a second tap, then the name dialog. The result
 * is read from UserSession, the Me tab and the row. The avatar tests chain three activities by
 * hand: the settings start the media picker for a result, and the picker starts UCrop. Results are
 * fed back innermost first, and then the uploaded file is measured. The field me is filled by
 * openSettings, so a test calls that before it reads the Me tab.
 */
package com.ellevan.romance

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import app.account.UserSession
import com.bumptech.glide.request.Request
import com.ellevan.romance.ui.login.LoginTypeDialog
import com.ellevan.romance.ui.mediapicker.MediaPickerActivity
import com.ellevan.romance.ui.me.MeFragment
import com.ellevan.romance.ui.me.setting.EditUsernameDialog
import com.ellevan.romance.ui.me.setting.SettingActivity
import com.ellevan.romance.widget.dialog.CommonDialog
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Me tab, then the settings' name and avatar rows (jobs M2, M3). */
class MeProfileTest : BackendTest() {
    /**
     * Assigned only by openSettings(); reading it before that call throws because it is lateinit.
     */
    private lateinit var me: MeFragment

    /**
     * Opens the Me tab, keeps its fragment in me, then opens the settings through the base test's
     * overload that takes that fragment.
     */
    private fun openSettings(): SettingActivity {
        me = openMeTab().second
        return openSettings(me)
    }

    /** A guest taps the name row, logs in with Facebook in the login dialog, then opens the name dialog. */
    private fun openNameDialog(setting: SettingActivity): EditUsernameDialog {
        setting.binding.sivNickname.performClick()
        // The token is set before the dialog's button is pressed, so the Facebook login that
        // button starts has an account to use.
        LoginManager.standInAccessToken = AccessToken("fb-token", "app", "fb-user-1")
        val login = shownDialog<LoginTypeDialog>(setting)
        login.binding.primaryButton.performClick()
        // The session must be active and the login dialog gone before the second tap, which is
        // expected to open the name dialog instead of the login dialog.
        waitUntil { UserSession.isActive && !login.isAdded }
        Thread.sleep(300) // the row ignores taps closer together than 300 ms
        setting.binding.sivNickname.performClick()
        return shownDialog(setting)
    }

    /** Runs the crop the picker asked for and hands the picker's answer back to the settings. */
    private fun cropAndReturn(setting: SettingActivity, pick: IntentForResult, picker: MediaPickerActivity) {
        val crop = startedFor(picker, UCropActivity::class.java)
        // setup() runs UCrop through its lifecycle; its result code and data are then read from
        // its shadow with no input on the crop screen.
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        // Results go back innermost first: the crop result goes to the picker, which must then be
        // finishing, and only after that does the picker's result go to the settings.
        shadowOf(picker).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        assertTrue(picker.isFinishing)
        shadowOf(setting).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** The avatar the server now holds, once it is an uploaded file. */
    private fun uploadedAvatar(): File {
        // Polls until the account's avatar is a file: URI, which marks the upload as done; that
        // URI's path is the local file returned.
        waitUntil { UserSession.getUserAccount()?.account?.avatar?.startsWith("file:") == true }
        return File(Uri.parse(UserSession.getUserAccount()!!.account!!.avatar).path!!)
    }

    private fun imageSize(file: File): Pair<Int, Int> {
        // With inJustDecodeBounds, decodeFile returns no bitmap but fills outWidth and outHeight;
        // a file that does not decode leaves them at -1.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, options)
        return options.outWidth to options.outHeight
    }

    @Test
    fun renameIsSavedAndShownOnTheMeTab() {
        loginAsGuest()
        val setting = openSettings()
        val dialog = openNameDialog(setting)
        dialog.binding.searchEdit.setText("Rose Reader")
        dialog.binding.tvConfirm.performClick()
        // The new name must reach the session, the Me tab's name text and the settings row's
        // second text.
        waitUntil { !dialog.isAdded && UserSession.userName == "Rose Reader" }
        waitUntil { me.binding.tvUserName.text.toString() == "Rose Reader" }
        assertEquals("Rose Reader", setting.binding.sivNickname.binding.secondText.text.toString())
    }

    @Test
    fun nameRulesLimitBytesSpacesAndLines() {
        loginAsGuest()
        val edit = openNameDialog(openSettings()).binding.searchEdit
        edit.setText("")
        // Typed text is filtered as it arrives: leading spaces are dropped, a run of spaces keeps
        // one, and newlines and tabs are removed.
        edit.text.append("  Rose")
        assertEquals("Rose", edit.text.toString())
        edit.text.append("  ")
        assertEquals("Rose ", edit.text.toString())
        edit.text.append("Lee\nAnn\t")
        assertEquals("Rose LeeAnn", edit.text.toString())
        // 24 bytes at most: two-byte letters are cut where the next one would pass the limit
        edit.setText("")
        // Thirteen é take 26 bytes in UTF-8 and twelve take exactly 24, so the thirteenth is
        // dropped; after that, even a one-byte 'a' would pass 24 and is refused.
        edit.text.append("é".repeat(13))
        assertEquals("é".repeat(12), edit.text.toString())
        edit.text.append("a")
        assertEquals("é".repeat(12), edit.text.toString())
    }

    @Test
    fun blankNameIsRefusedAndClearEmptiesTheField() {
        loginAsGuest()
        val setting = openSettings()
        val dialog = openNameDialog(setting)
        val before = UserSession.userName
        // The clear icon empties the field; a lone space is then tried, and it counts as a blank
        // name.
        dialog.binding.ivDeleteInput.performClick()
        assertEquals("", dialog.binding.searchEdit.text.toString())
        dialog.binding.searchEdit.setText(" ")
        dialog.binding.tvConfirm.performClick()
        waitUntil { true }
        assertEquals("Enter your name", ShadowToast.getTextOfLatestToast())
        // A refused name leaves the dialog open and the session's name unchanged.
        assertTrue(dialog.isAdded)
        assertEquals(before, UserSession.userName)
    }

    @Test
    fun avatarFromTheGalleryIsCroppedUploadedAndShown() {
        DeviceMedia.install()
        // A single 300×200 image is in the gallery.
        DeviceMedia.addImage("beach.png", 300, 200)
        loginAsGuest()
        val setting = openSettings()
        setting.binding.rlAvatar.performClick()
        answerPermission(setting, grant = true)
        val pick = startedFor(setting, MediaPickerActivity::class.java)
        assertEquals(100, pick.requestCode)
        val picker = Robolectric.buildActivity(MediaPickerActivity::class.java, pick.intent).setup().get()
        // Two cells appear: the first is the camera cell, as the camera test shows with an empty
        // gallery, so the image sits at index 1.
        waitUntil { picker.recyclerView.childCount == 2 }
        picker.recyclerView.getChildAt(1).performClick()
        cropAndReturn(setting, pick, picker)

        val avatar = uploadedAvatar()
        // The crop is square on the shorter side, so 300×200 comes back 200×200.
        assertEquals(200 to 200, imageSize(avatar))
        // Glide keeps the view's current request under glide_custom_view_target_tag; the test
        // finds the uploaded file's URI in that request's string form once it completes.
        val shown = me.binding.avatar.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as Request
        waitUntil { shown.isComplete }
        assertTrue(shown.toString().contains(Uri.fromFile(avatar).toString()))
    }

    @Test
    fun cameraPhotoIsCroppedSquareAndUploaded() {
        DeviceMedia.install()
        loginAsGuest()
        val camera = ComponentName("com.example.camera", "com.example.camera.Capture")
        // Registers an activity that answers ACTION_IMAGE_CAPTURE in the default category, so the
        // picker's capture intent resolves to something.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(camera)
            addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        val setting = openSettings()
        setting.binding.rlAvatar.performClick()
        answerPermission(setting, grant = true)
        val pick = startedFor(setting, MediaPickerActivity::class.java)
        val picker = Robolectric.buildActivity(MediaPickerActivity::class.java, pick.intent).setup().get()
        waitUntil { picker.recyclerView.childCount == 1 }
        picker.recyclerView.getChildAt(0).performClick()
        // The camera cell asks for its own permission inside the picker before it starts the
        // capture.
        answerPermission(picker, grant = true)
        var capture: IntentForResult? = null
        // Reads one started activity per poll and discards any that are not the capture request.
        waitUntil { capture = shadowOf(picker).nextStartedActivityForResult; capture?.intent?.action == MediaStore.ACTION_IMAGE_CAPTURE }
        val output = capture!!.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The output URI belongs to the app's FileProvider, and the picker's cameraFile is the
        // file the test writes as the camera's photo.
        assertEquals("com.ellevan.romance.fileprovider", output.authority)
        // the camera app writes a portrait photo where the picker asked
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(240, 320, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picker.cameraFile)
        // RESULT_OK with no data: the picker reads the photo from cameraFile, not from the result
        // intent.
        shadowOf(picker).receiveResult(capture!!.intent, Activity.RESULT_OK, null)
        cropAndReturn(setting, pick, picker)
        // A 240×320 portrait crops to 240×240, the shorter side.
        assertEquals(240 to 240, imageSize(uploadedAvatar()))
    }

    @Test
    fun deniedPhotoPermissionOffersTheAppSettings() {
        loginAsGuest()
        val setting = openSettings()
        setting.binding.rlAvatar.performClick()
        // A denied permission shows the common dialog instead of starting the picker.
        answerPermission(setting, grant = false)
        val dialog = shownDialog<CommonDialog>(setting)
        val view = dialog.requireView()
        assertEquals("The permission was denied. You can allow it in the app settings.",
            view.findViewById<android.widget.TextView>(R.id.tv_dialog_message)!!.text.toString())
        // The left action opens this app's details page in the system settings.
        view.findViewById<android.view.View>(R.id.tv_action_left)!!.performClick()
        var started: android.content.Intent? = null
        waitUntil { started = shadowOf(setting).nextStartedActivity; started?.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }
        assertEquals("package:com.ellevan.romance", started!!.dataString)
        // Drains every remaining started-for-result intent and requires that none of them is the
        // media picker.
        assertNull(generateSequence { shadowOf(setting).nextStartedActivityForResult }
            .firstOrNull { it.intent.component?.className == MediaPickerActivity::class.java.name })
    }
}
