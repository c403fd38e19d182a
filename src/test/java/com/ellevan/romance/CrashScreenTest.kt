/*
 * Calls the app's installed default uncaught exception handler directly and checks that it starts
 * CrashHandlerActivity. The test also checks that the screen shows the stack trace beginning with
 * the exception's string, and that finishing the screen starts LaunchActivity again.
 */
package com.ellevan.romance

import android.widget.TextView
import com.ellevan.romance.ui.CrashHandlerActivity
import com.ellevan.romance.ui.main.LaunchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class CrashScreenTest : BackendTest() {
    @Test
    fun uncaughtExceptionShowsItsStackTraceAndClosingTheScreenStartsTheApp() {
        // The handler must already be installed by the application's startup; !! fails the test
        // when none is set.
        Thread.getDefaultUncaughtExceptionHandler()!!
            .uncaughtException(Thread.currentThread(), IllegalStateException("broken chapter"))
        val crash = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CrashHandlerActivity::class.java.name, crash.component!!.className)

        val screen = Robolectric.buildActivity(CrashHandlerActivity::class.java, crash).setup()
        val text = screen.get().findViewById<TextView>(R.id.tv_content)!!.text.toString()
        assertTrue(text, text.startsWith("java.lang.IllegalStateException: broken chapter\n\tat "))

        screen.get().finish()
        screen.pause().stop().destroy()
        // Finishing then destroying the screen is what starts LaunchActivity again.
        assertEquals(LaunchActivity::class.java.name, shadowOf(screen.get()).nextStartedActivity.component!!.className)
    }
}
