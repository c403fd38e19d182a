package com.ellevan.romance

import app.account.UserSession
import com.ellevan.romance.ui.main.LaunchActivity
import com.ellevan.romance.ui.main.NewbieGuideActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartTest : BackendTest() {
    @Test
    fun newDeviceLogsInAsGuestAndOpensTheNewbieGuide() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        waitUntil { shadowOf(launch).nextStartedActivity?.also { started = it } != null }
        assertTrue(UserSession.isLoggedIn)
        assertEquals(NewbieGuideActivity::class.java.name, started!!.component!!.className)
    }

    private var started: android.content.Intent? = null
}
