/*
 * Tests of the Me tab's SettingActivity, reached through BackendTest's loginAsGuest, openMeTab and
 * openSettings helpers and checked through the dialogs shownDialog returns. Clearing the cache has
 * to delete the files, zero the size row and set ReaderPrefs.needClearWebCache. Feedback, privacy
 * and terms rows have to open WebAppViewActivity on a page the test server really serves. Logging
 * in through the Facebook SDK and then out checks that the old session is refused by the server
 * afterwards.
 */
package com.ellevan.romance

import app.account.UserSession
import app.config.ReaderPrefs
import com.ellevan.romance.ui.login.LoginTypeDialog
import com.ellevan.romance.ui.me.setting.AboutActivity
import com.ellevan.romance.ui.me.setting.SettingActivity
import com.ellevan.romance.ui.web.WebAppViewActivity
import com.ellevan.romance.widget.dialog.CommonDialog
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

/** The settings screen of the Me tab: cache, feedback, about, log in and out (job M5). */
class SettingTest : BackendTest() {

    private fun SettingActivity.row(id: Int) = findViewById<android.view.View>(id)

    /** The web page an activity opened, checked to be one the server serves. */
    private fun openedPage(activity: android.app.Activity): String {
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebAppViewActivity::class.java.name, started.component!!.className)
        val url = started.getStringExtra("url")!!
        assertTrue(url.startsWith(server.baseUrl()))
        // Fetching the page makes the test fail when the server has no such path, since openStream
        // throws on an error response.
        URL(url).openStream().use { it.readBytes() }
        // Dropping the base URL leaves only path and query, so the assertions compare the same
        // string whatever port the server got.
        return url.removePrefix(server.baseUrl())
    }

    @Test
    fun cacheIsClearedAndFeedbackAndAboutPagesOpen() {
        loginAsGuest()
        val (main, me) = openMeTab()
        // A 300 KB file in cacheDir is written before settings open, so the size row shows a
        // non-zero size in KB or MB.
        val cached = File(main.cacheDir, "page.bin").apply { writeBytes(ByteArray(300 * 1024)) }
        val setting = openSettings(me)
        val size = setting.binding.sivClearCache.binding.firstText.text.toString()
        assertTrue(size, size.endsWith("KB") || size.endsWith("MB"))

        setting.binding.sivClearCache.performClick()
        val dialog = shownDialog<CommonDialog>(setting)
        // tv_action_left confirms the dialog; the assertions after it show the file deleted, the
        // row reading 0.0Byte and the web-cache flag set.
        dialog.requireView().findViewById<android.view.View>(R.id.tv_action_left)!!.performClick()
        assertFalse(cached.exists())
        assertEquals("0.0Byte", setting.binding.sivClearCache.binding.firstText.text.toString())
        assertTrue(ReaderPrefs.needClearWebCache)

        setting.binding.sivFeedback.performClick()
        assertEquals("feedback?link_from=app", openedPage(setting))
        setting.binding.sivAbout.performClick()
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(setting).nextStartedActivity).setup().get()
        about.binding.sivPrivacyPolicy.performClick()
        assertEquals("privacy-lovechoice?link_from=app", openedPage(about))
        about.binding.sivUserAgreement.performClick()
        assertEquals("terms-of-service-lovechoice?link_from=app", openedPage(about))
    }

    @Test
    fun logoutEndsTheSessionAndLogsTheDeviceInAgain() {
        loginAsGuest()
        val setting = openSettings()
        assertEquals("Log in", setting.binding.tvLogout.text.toString())
        // a guest's button offers the login dialog
        setting.binding.tvLogout.performClick()
        // The token is set before the dialog's button is tapped, so the Facebook login finishes
        // with it and no login screen is needed.
        LoginManager.standInAccessToken = AccessToken("fb-token", "app", "fb-user-1")
        val login = shownDialog<LoginTypeDialog>(setting)
        login.binding.primaryButton.performClick()
        waitUntil { UserSession.isActive && !login.isAdded }
        // The Facebook uid and token are kept so the profile request further down can show that
        // the server now refuses them.
        val facebookUid = UserSession.uid
        val facebookToken = UserSession.token
        waitUntil { setting.binding.tvLogout.text.toString() == "Log out" }
        Thread.sleep(300) // taps on one view closer than 300 ms count once

        setting.binding.tvLogout.performClick()
        // the session ends, then the device logs in again under its own account
        waitUntil { setting.binding.tvLogout.text.toString() == "Log in" && UserSession.uid != facebookUid }
        assertFalse(UserSession.isActive)
        // the server no longer takes the Facebook session
        val profile = URL(server.baseUrl() + "api/v2/app/me/profile").openConnection().apply {
            setRequestProperty("uid", facebookUid); setRequestProperty("token", facebookToken)
        }.getInputStream().use { String(it.readBytes()) }
        assertTrue(profile, profile.contains("\"status\":401"))
    }
}
