/*
 * Robolectric tests drive the in-app web screen through the same route the app's links use, with
 * pages served by the backend test server that BackendTest provides. openPage builds a guest main
 * screen once per test instance, hands the path to RouteUtils.openRoute, and builds
 * WebAppViewActivity from the intent that call started. bridge() then takes the JavaScript
 * interface the page registered as "android", so tests can call it as page script would. The tests
 * cover the loaded URL, title bar visibility, bridge answers, back-key handling as load progress
 * and errors change, history steps, image saving and a cancelled file chooser.
 */
package com.ellevan.romance

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import app.account.UserSession
import com.ellevan.romance.ui.main.LaunchActivity
import com.ellevan.romance.ui.main.MainActivity
import com.ellevan.romance.ui.me.knapsack.KnapsackActivity
import com.ellevan.romance.ui.web.InterfaceJSUtil
import com.ellevan.romance.ui.web.WebAppViewActivity
import com.ellevan.romance.utils.RouteUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL

class WebPageTest : BackendTest() {

    /**
     * JUnit makes a new instance for each test, so this is shared only between openPage calls
     * inside one test, such as the two pages opened in the back-key test.
     */
    private lateinit var main: MainActivity

    /** Opens [path] the way the app's links do, from the main screen of a guest. */
    private fun openPage(path: String): WebAppViewActivity {
        if (!::main.isInitialized) {
            val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
            nextScreenOf(launch)
            main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The condition pops one started intent per pass, so the loop drains everything the
            // main screen started during setup and the next read in openPage gets the web screen
            // from openRoute.
            while (shadowOf(main).nextStartedActivity != null) Unit
        }
        RouteUtils.openRoute(main, path)
        // The activity is built from the intent openRoute queued, so it sees the same extras a
        // real link would pass.
        return Robolectric.buildActivity(WebAppViewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun WebAppViewActivity.bridge() = shadowOf(binding.webView).getJavascriptInterface("android") as InterfaceJSUtil

    @Test
    fun theFeedbackPageComesFromTheServerAndTalksToTheApp() {
        val page = openPage("feedback?link_from=app")
        val url = shadowOf(page.binding.webView).lastLoadedUrl
        // A relative route resolves against the server base, so "feedback?link_from=app" becomes
        // the base URL plus that path.
        assertEquals(server.baseUrl() + "feedback?link_from=app", url)
        // Fetching the URL outside the WebView checks that the server actually serves a form page.
        assertTrue(URL(url).readText().contains("<form", ignoreCase = true))
        // With link_from=app the title bar is hidden; the privacy page below lacks that mark and
        // keeps it visible.
        assertEquals(View.GONE, page.mActionBarView!!.visibility)

        val bridge = page.bridge()
        assertEquals("android_2.0.7", JSONObject(bridge.getAppInfo()).getString("app_version"))
        val user = JSONObject(bridge.getUserId(0))
        assertEquals(UserSession.uid, user.getString("uid"))
        assertEquals(UserSession.token, user.getString("token"))
        // Argument 0 returns uid and token, while argument 1 leaves the token out.
        assertFalse(JSONObject(bridge.getUserId(1)).has("token"))
        bridge.startCommand("destiny://route_package")
        waitUntil { true }
        assertEquals(KnapsackActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        bridge.closeActivity()
        waitUntil { page.isFinishing }
    }

    @Test
    fun pagesWithoutTheAppMarkShowTheTitleBar() {
        val page = openPage("privacy-sampleapp")
        assertEquals(View.VISIBLE, page.mActionBarView!!.visibility)
    }

    @Test
    fun theWebAppGetsTheBackKeyOnceItsPageHasLoaded() {
        val page = openPage(server.baseUrl() + "webapp/index.html")
        val web = page.binding.webView
        // Progress 100 marks the web app as loaded, so back becomes a javascript:onBackPressed()
        // call instead of closing the screen.
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        page.onBackPressed()
        assertEquals("javascript:onBackPressed()", shadowOf(web).lastLoadedUrl)
        assertFalse(page.isFinishing)
        // while its next page loads, back is the screen's again
        shadowOf(web).webChromeClient.onProgressChanged(web, 40)
        page.onBackPressed()
        assertTrue(page.isFinishing)

        // a page that failed to load is no web app, though its progress reaches 100
        val failed = openPage(server.baseUrl() + "webapp/index.html")
        val failedWeb = failed.binding.webView
        // The error is reported for the main frame at the page's own URL, and its error
        // description is null.
        shadowOf(failedWeb).webViewClient.onReceivedError(failedWeb, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(failedWeb.url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }, null)
        shadowOf(failedWeb).webChromeClient.onProgressChanged(failedWeb, 100)
        failed.onBackPressed()
        assertTrue(failed.isFinishing)
    }

    @Test
    fun backStepsThroughThePagesHistoryThenCloses() {
        val page = openPage("privacy-sampleapp")
        val web = page.binding.webView
        // Two history entries are pushed, so the first back calls goBack once and leaves one
        // entry, and the second back finds nothing left and finishes.
        shadowOf(web).pushEntryToHistory(web.url)
        web.loadUrl(server.baseUrl() + "terms-of-service-sampleapp")
        shadowOf(web).pushEntryToHistory(web.url)
        page.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(page.isFinishing)
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }

    @Test
    fun thePagesImageIsSavedUnderTheNameItGives() {
        val page = openPage("feedback?link_from=app")
        // The write permission is granted first so saveImage gets past its permission check.
        shadowOf(page.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // The data URL carries PNG bytes, yet the file is stored under the given name "card.jpg"
        // inside the destiny folder of the app's external files directory.
        page.bridge().saveImage("data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP), "card.jpg")
        // The save completes off the call, and its toast marks that it finished.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(File(page.getExternalFilesDir(null), "destiny/card.jpg").length() > 0)
    }

    @Test
    fun aCancelledFileChoiceAnswersThePageWithNothing() {
        val page = openPage("feedback?link_from=app")
        // Starting from a non-null empty array lets assertNull prove the callback actually ran
        // with null.
        var answer: Array<android.net.Uri>? = arrayOf()
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        val web = page.binding.webView
        assertTrue(shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { answer = it }, params))
        val chooser = shadowOf(page).nextStartedActivityForResult
        // A cancelled result with no data intent is what the page's file callback must turn into
        // null.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null)
        assertNull(answer)
    }
}
