/*
 * Checks that a debuggable app reaches TestActivity from the main screen's icon, and what two of
 * its buttons do. The launch screen runs first so the device is logged in, and FLAG_DEBUGGABLE is
 * set on the shared applicationInfo before MainActivity is built. The third button writes
 * chapter.json into the text-book cache, and the first button empties that cache.
 */
package com.ellevan.romance

import android.content.Intent
import android.content.pm.ApplicationInfo
import app.config.AppConfig
import app.ui.fromJson2
import com.ellevan.romance.databean.TxtChapterBean
import com.ellevan.romance.ui.TestActivity
import com.ellevan.romance.ui.main.LaunchActivity
import com.ellevan.romance.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

class TestScreenTest : BackendTest() {
    @Test
    fun debuggableAppOpensTheTestScreenThatUnpacksAChapterZipAndClearsTheCache() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        nextScreenOf(launch)
        // The flag is set on the application's own ApplicationInfo after the launch screen but
        // before MainActivity is built.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        main.binding.iconView.performClick()
        // generateSequence ends at the first null. Started intents for other screens are skipped,
        // and first throws NoSuchElementException if TestActivity was never started.
        val open = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component!!.className == TestActivity::class.java.name }

        val test = Robolectric.buildActivity(TestActivity::class.java, open).setup().get()
        test.binding.buttonThree.performClick()
        val chapter = File(AppConfig.txtBookCacheDir, "chapter.json")
        // the chapter is unzipped on the download thread: wait until it is written whole
        waitUntil { runCatching { chapter.readText().fromJson2(TxtChapterBean::class.java).title }.getOrNull() != null }
        assertEquals("The Bundle in the Stairwell", chapter.readText().fromJson2(TxtChapterBean::class.java).title)

        test.binding.buttonOne.performClick()
        // The files are gone but the directory must still exist, because listFiles()!! fails on a
        // missing directory.
        assertEquals(0, File(AppConfig.txtBookCacheDir).listFiles()!!.size)
    }
}
