/*
 * Robolectric tests of the unread-message polling. MainActivity starts AccountPollingService,
 * whose polls store the unread count in ReaderPrefs and show it on the tab bar. Each test first
 * marks the network online and logs in as a guest through LaunchActivity. It then drives time with
 * nextPoll, which moves the main looper's clock ahead and lets real time pass so the poll's
 * request can come back. inFront sets the process importance the system reports, and clearing
 * UserSession's storage removes the session, so the second test can check that polls happen only
 * in front and with a session.
 */
package com.ellevan.romance

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import app.account.UserSession
import app.config.ReaderPrefs
import com.ellevan.romance.service.AccountPollingService
import com.ellevan.romance.ui.main.LaunchActivity
import com.ellevan.romance.ui.main.MainActivity
import com.ellevan.romance.ui.widget.MainTabItemView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

class AccountPollingTest : BackendTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun onlineNetwork() {
        // The active network is given the validated capability, so connectivity checks see the
        // device online.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private fun loginAsGuest() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // The Intent returned is not needed here; the call serves only to get past the launch
        // screen.
        nextScreenOf(launch)
    }

    /** The app's process as the system reports it: in front or not. */
    private fun inFront(front: Boolean) {
        val process = RunningAppProcessInfo(app.packageName, android.os.Process.myPid(), arrayOf(app.packageName))
        // setProcesses replaces the whole list, so the latest call decides.
        process.importance = if (front) RunningAppProcessInfo.IMPORTANCE_FOREGROUND else RunningAppProcessInfo.IMPORTANCE_CACHED
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(process))
    }

    /** Lets one poll period pass, and the request it may send return. */
    private fun nextPoll() {
        // Moving the clock by one period runs the poll that falls due, and the sleep gives the
        // request on other threads time to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        Thread.sleep(500)
        waitUntil { true }
    }

    @Test
    fun theMainScreenPollsUnreadMessagesAndTheTaskDot() {
        loginAsGuest()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Robolectric only records the services an activity starts, so the test creates and starts
        // the service itself with the recorded Intent.
        val started = shadowOf(main).nextStartedService
        assertEquals(AccountPollingService::class.java.name, started.component!!.className)
        Robolectric.buildService(AccountPollingService::class.java, started).create().startCommand(0, 1)
        nextPoll()
        waitUntil { ReaderPrefs.systemMsgUnreadCount == 8 }
        // The third tab's first text shows the unread count as a badge.
        val meTab = main.binding.switchTab.getChildAt(2) as MainTabItemView
        waitUntil { meTab.binding.firstText.text.toString() == "8" }
        assertEquals(View.VISIBLE, meTab.binding.firstText.visibility)
        val communityTab = main.binding.switchTab.getChildAt(0) as MainTabItemView
        // The first tab's right image becomes visible as the task dot.
        waitUntil { communityTab.binding.rightImage.visibility == View.VISIBLE }
    }

    @Test
    fun itPollsOnlyInFrontAndWithASession() {
        loginAsGuest()
        inFront(false)
        // The service is started while the process counts as cached, so the first poll must store
        // nothing.
        Robolectric.buildService(AccountPollingService::class.java).create().startCommand(0, 1)
        nextPoll()
        assertEquals(0, ReaderPrefs.systemMsgUnreadCount)

        inFront(true)
        // Clears the stored session: the app is now in front but has no session, so still nothing
        // is stored.
        UserSession.getMmkv().clearAll()
        nextPoll()
        assertEquals(0, ReaderPrefs.systemMsgUnreadCount)

        // A fresh guest login restores the session, and the next poll stores the count.
        loginAsGuest()
        nextPoll()
        waitUntil { ReaderPrefs.systemMsgUnreadCount == 8 }
    }
}
