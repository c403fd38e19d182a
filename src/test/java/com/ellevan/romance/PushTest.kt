/*
 * Tests push handling through the push SDK's NOTIFICATION_OPENED broadcast, sent to the app's own
 * package with the extras as a JSON string under extraMap. The go_url of an opened notification is
 * routed on the activity in front, or kept in ReaderPrefs.notificationCommand for the next main
 * screen. The open is reported to the server with its message_id and uid only when an account
 * exists. The local loginAsGuest clears the bound account, logs in through the launcher and then
 * destroys the launcher, so no screen is left in front.
 */
package com.ellevan.romance

import android.content.Intent
import app.account.UserSession
import app.config.ReaderPrefs
import app.util.DeviceUtils
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.ellevan.romance.ui.main.LaunchActivity
import com.ellevan.romance.ui.main.MainActivity
import com.ellevan.romance.ui.me.knapsack.KnapsackActivity
import com.ellevan.romance.ui.me.message.MessageActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class PushTest : BackendTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /** Logs a guest in from the launcher, which then leaves the front. */
    private fun loginAsGuest() {
        // Cleared first so the last test can see that the login set it.
        PushServiceFactory.boundAccount = null
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        nextScreenOf(launch.get())
        // Taking the launcher to destroyed leaves no activity in front.
        launch.pause().stop().destroy()
    }

    /** The push service's broadcast for a notification the user opened. */
    private fun openNotification(messageId: String, link: String) =
        openNotification(JSONObject().put("go_url", link).put("message_id", messageId).toString())

    private fun openNotification(extras: String) {
        app.sendBroadcast(
            Intent("com.alibaba.push2.action.NOTIFICATION_OPENED").setPackage(app.packageName)
                .putExtra("extraMap", extras)
        )
        waitUntil { true }
    }

    @Test
    fun anOpenedNotificationIsReportedAndOpensItsLinkOnTheScreenInFront() {
        loginAsGuest()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drains the activities the main screen started on its own, so the next one read comes
        // from the notification.
        while (shadowOf(main).nextStartedActivity != null) Unit
        openNotification("m-7", "destiny://route_system_message")
        assertEquals(MessageActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The report arrives in the background, and exactly one is expected.
        waitUntil { server.pushReports().isNotEmpty() }
        val report = JSONObject(server.pushReports().single())
        assertEquals("m-7", report.getString("message_id"))
        assertEquals(UserSession.uid, report.getString("uid"))
    }

    @Test
    fun withNoScreenInFrontTheLinkWaitsForTheNextMainScreen() {
        loginAsGuest()
        openNotification("m-8", "destiny://route_package")
        // With no screen in front, the link is stored instead of opened.
        assertEquals("destiny://route_package", ReaderPrefs.notificationCommand)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The new main screen opens the stored route as soon as it is set up.
        assertEquals(KnapsackActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)
        while (shadowOf(main.get()).nextStartedActivity != null) Unit
        main.pause().resume()
        // The stored command is used once: pausing and resuming starts nothing more.
        assertNull(shadowOf(main.get()).nextStartedActivity)
    }

    @Test
    fun withoutAnAccountTheOpenIsNotReported() {
        // No login happens here, so the link is stored but the open is never reported.
        openNotification("m-9", "destiny://route_package")
        assertEquals("destiny://route_package", ReaderPrefs.notificationCommand)
        // A fixed wait, since there is nothing to poll for when no report should arrive.
        Thread.sleep(500)
        assertTrue(server.pushReports().isEmpty())
    }

    @Test
    fun aNotificationWithoutALinkOrReadableExtrasOpensNothing() {
        // Empty JSON carries no go_url and plain text cannot be parsed, so in both cases the
        // stored command stays empty.
        openNotification("{}")
        openNotification("not json")
        assertEquals("", ReaderPrefs.notificationCommand)
    }

    @Test
    fun theDeviceIsAnAliasAndTheLoginBindsItsAccount() {
        waitUntil { true } // the registration's answer
        var aliases: String? = null
        PushServiceFactory.getCloudPushService().listAliases(object : CommonCallback {
            override fun onSuccess(response: String?) { aliases = response }
            override fun onFailed(errorCode: String?, errorMessage: String?) = Unit
        })
        waitUntil { aliases != null }
        // The alias registered for the device is its device ID; the guest login then binds the
        // account's uid.
        assertEquals(DeviceUtils.getDeviceId(), aliases)
        loginAsGuest()
        assertEquals(UserSession.uid, PushServiceFactory.boundAccount)
    }
}
