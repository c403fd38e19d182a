/*
 * Checks what the launch screen does against the local backend in three cases. On a new device it
 * logs in and starts the newbie guide. When the server cannot be reached, it shows a dialog whose
 * left action retries. When a login is stored, it skips the device login, opens the main screen
 * and counts the start. Each test builds LaunchActivity, reads the screen it starts with
 * nextScreenOf, and checks the process-wide UserSession and ReaderPrefs.
 */
package com.ellevan.romance

import android.content.Intent
import android.os.Looper
import android.view.View
import app.account.UserSession
import app.config.ReaderPrefs
import app.server.ServerConfig
import app.ui3.ExitAppAction
import com.ellevan.romance.ui.main.LaunchActivity
import com.ellevan.romance.ui.main.MainActivity
import com.ellevan.romance.ui.main.NewbieGuideActivity
import com.ellevan.romance.widget.dialog.CommonDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.time.Duration

class StartTest : BackendTest() {
    @Test
    fun newDeviceLogsInAsGuestAndOpensTheNewbieGuide() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        started = nextScreenOf(launch)
        assertTrue(UserSession.isLoggedIn)
        // The started screen exists only as an intent, so it is checked by its component's class
        // name.
        assertEquals(NewbieGuideActivity::class.java.name, started!!.component!!.className)
    }

    @Test
    fun unreachableServerOffersRetryThatLogsInOnceTheServerIsBack() {
        // ServerSocket(0) binds a free port, and use closes it at once. The URL therefore names a
        // port where nothing listens, and connections to it are refused.
        ServerConfig.baseUrl = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // the launcher tries again a second apart before it asks
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); launch.supportFragmentManager.fragments.any { it is CommonDialog } }
        // While the server is down, nothing is logged in and no screen has been started.
        assertTrue(!UserSession.isLoggedIn && shadowOf(launch).nextStartedActivity == null)

        // The working URL is set back before the retry tap, so the retry reaches the backend.
        ServerConfig.baseUrl = server.baseUrl()
        val dialog = launch.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().single()
        // assertSame checks that the dialog's negative listener is the ExitAppAction object
        // itself.
        assertSame(ExitAppAction, dialog.negativeListener)
        // The left action is the retry. The test then expects a login and the guide, as on a new
        // device.
        dialog.requireView().findViewById<View>(R.id.tv_action_left)!!.performClick()
        started = nextScreenOf(launch)
        assertTrue(UserSession.isLoggedIn)
        assertEquals(NewbieGuideActivity::class.java.name, started!!.component!!.className)
    }

    @Test
    fun storedLoginSkipsTheDeviceLoginAndEachStartIsCounted() {
        val first = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        nextScreenOf(first)
        // The token from the first start, compared after the second start.
        val token = UserSession.token

        val again = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        started = nextScreenOf(again)
        assertEquals(MainActivity::class.java.name, started!!.component!!.className)
        // An unchanged token shows that the second start reused the stored account and did not log
        // in again.
        assertEquals(token, UserSession.token)
        // Both starts in this test add to the startup counter, which reads 2 after them.
        assertEquals(2L, ReaderPrefs.getDailyCounter("KEY_DAILY_APP_STARTUP_TIMES"))
    }

    /**
     * The intent the latest check read from a launch screen.
     */
    private var started: Intent? = null
}
