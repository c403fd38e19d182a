/*
 * Tests the login dialog on the Me tab: a guest signs in through Facebook or Google, cancels, or
 * follows the privacy and terms links. The answers of the login SDKs are preset through
 * LoginManager.standInAccessToken and GoogleSignIn.standInAccount. Google's sign-in screen is
 * answered by hand with receiveResult. Outcomes are read from UserSession, ReaderPrefs.loginType,
 * toasts and the events ThinkingAnalyticsSDK recorded.
 */
package com.ellevan.romance

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import app.account.UserSession
import app.config.ReaderPrefs
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.ellevan.romance.ui.login.LoginTypeDialog
import com.ellevan.romance.ui.main.LaunchActivity
import com.ellevan.romance.ui.main.MainActivity
import com.ellevan.romance.ui.me.MeFragment
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

class LoginTest : BackendTest() {

    /**
     * Kotlin prefers a member over an extension, so calls here use this copy rather than
     * loginAsGuest from MeFixtures; both take the same steps.
     */
    private fun loginAsGuest() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        nextScreenOf(launch)
    }

    /** A guest taps the avatar on the Me tab. */
    private fun openLoginDialog(): Pair<MainActivity, LoginTypeDialog> {
        loginAsGuest()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Child 2 of the tab bar is the Me tab.
        main.binding.switchTab.getChildAt(2).performClick()
        waitUntil { main.fragments[2].isResumed }
        val me = main.fragments[2] as MeFragment
        me.binding.flAvatar.performClick()
        // The dialog lives in MeFragment's child fragment manager, not the activity's.
        waitUntil { me.childFragmentManager.fragments.any { it is LoginTypeDialog && it.isResumed } }
        return main to me.childFragmentManager.fragments.first { it is LoginTypeDialog } as LoginTypeDialog
    }

    @Test
    fun facebookLoginTurnsTheGuestIntoAFacebookUser() {
        val (_, dialog) = openLoginDialog()
        // The uid is read before the login so it can be compared after: equal means the guest
        // account was linked, not replaced.
        val guestUid = UserSession.uid
        LoginManager.standInAccessToken = AccessToken("fb-token", "fb-app", "fb-user-1")
        dialog.binding.primaryButton.performClick()
        // the dialog closes as the login starts; the toast tells of its end
        waitUntil { ShadowToast.getTextOfLatestToast() == "Logged in with Facebook" }
        // The dialog is already gone by the time the toast shows.
        assertFalse(dialog.isAdded)
        // loginType is 1 after Facebook, 2 after Google, and stays 0 for a guest.
        assertEquals(1, ReaderPrefs.loginType)
        assertTrue(UserSession.isActive)
        assertEquals(guestUid, UserSession.uid)
        assertEquals("facebook", UserSession.getUserAccount()!!.third_info!!.provider)
        // The last event of that name carries loginstatus with the provider.
        val success = ThinkingAnalyticsSDK.trackedEvents.last { it.key == "loginwindowlogin_success" }.value
        assertEquals("facebook", success.getString("loginstatus"))
    }

    @Test
    fun googleLoginFillsTheNewAccountsProfileWithItsNameAndPicture() {
        val (main, dialog) = openLoginDialog()
        // The picture URL points at an image the test server serves, so the app can download it.
        GoogleSignIn.standInAccount = GoogleSignInAccount(
            "google-1", "google-id-token", "rose@example.com", "Rose",
            Uri.parse(server.baseUrl() + "files/images/avatar_200x200_FF8800.png")
        )
        dialog.binding.secondaryButton.performClick()
        // Google sign-in runs as an activity started for a result. Answering it with RESULT_OK
        // makes the app take the preset account.
        val signIn = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, Intent())
        // Waits until the account's name has reached UserSession.
        waitUntil { UserSession.userName == "Rose" }
        assertEquals(2, ReaderPrefs.loginType)
        assertEquals("google", UserSession.getUserAccount()!!.third_info!!.provider)
        // the picture went to the upload store, and the profile points at the stored copy
        val avatar = Uri.parse(UserSession.getUserAccount()!!.account!!.avatar)
        assertEquals("file", avatar.scheme)
        // The stored copy exists and is not empty, so the picture was actually downloaded.
        assertTrue(File(avatar.path!!).length() > 0)
    }

    @Test
    fun cancelledLoginsLeaveTheGuestAGuest() {
        val (main, dialog) = openLoginDialog()
        // No access token is set in this test, and the Facebook flow is expected to report a
        // cancel.
        dialog.binding.primaryButton.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Login cancelled" }
        dialog.binding.secondaryButton.performClick()
        val signIn = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_CANCELED, Intent())
        waitUntil { ShadowToast.getTextOfLatestToast() == "Login was cancelled" }
        // Nothing changed: loginType is still 0, and the dialog stays open for another try.
        assertEquals(0, ReaderPrefs.loginType)
        assertTrue(dialog.isAdded)
    }

    @Test
    fun privacyAndTermsLinksOpenTheServersPagesWithoutTitleBar() {
        val (main, dialog) = openLoginDialog()
        val message = dialog.binding.subtitleText.text as Spanned
        // Clicks every ClickableSpan in the subtitle; each click starts one page.
        message.getSpans(0, message.length, ClickableSpan::class.java).forEach { it.onClick(dialog.binding.subtitleText) }
        // Reads two recorded starts; the set comparison below ignores which link came first.
        val pages = List(2) { shadowOf(main).nextStartedActivity }
        assertEquals(
            setOf(server.baseUrl() + "privacy-sampleapp?link_from=app", server.baseUrl() + "terms-of-service-sampleapp?link_from=app"),
            pages.map { it.getStringExtra("url") }.toSet()
        )
        pages.forEach {
            // The default is true, so a missing extra fails just as an explicit true would.
            assertEquals(false, it.getBooleanExtra("showTitle", true))
            // Fetches each page over the network to show that the server really serves HTML there.
            assertTrue(URL(it.getStringExtra("url")).readText().contains("<html", ignoreCase = true))
        }
    }
}
