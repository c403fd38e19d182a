/*
 * Starts the app from the launch intent twice and writes a PNG of each screen it reaches. The
 * first launch is followed to the screen it starts, and that screen is captured once its confirm
 * control is enabled. The second launch is followed to MainActivity, and each of its tabs is
 * tapped and captured after the looper has run. open builds an activity from an intent's
 * component, next takes the first intent an activity started, and capture draws the window into a
 * file. The shared shot counter numbers the files in the order capture is called.
 */
package com.ellevan.romance

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.ellevan.romance.ui.main.MainActivity
import com.ellevan.romance.ui.main.NewbieGuideActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/**
 * The start command (README): the stand-in backend, then the app from its launcher as the host
 * starts it. The first start goes to the newbie guide; the second start opens the main screen,
 * shown on each of its tabs. A PNG of each screen goes to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun : BackendTest() {
    /**
     * Made once for each test instance. mkdirs makes the directory if it is missing, and its
     * result is ignored.
     */
    private val screens = File("target/screens").apply { mkdirs() }
    /**
     * Raised before each file name is built, so the first capture is 01-launch.png, the second
     * 02-guide.png, and so on. The two-digit padding keeps the files sorted up to 99.
     */
    private var shot = 0

    @Test
    fun start() {
        // the host's media player knows the guide's music
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource("android.resource://com.ellevan.romance/${R.raw.bg_music}"),
            ShadowMediaPlayer.MediaInfo(60_000, 0)
        )
        // the launcher the manifest names, started as the host starts it
        val launcher = RuntimeEnvironment.getApplication().let { it.packageManager.getLaunchIntentForPackage(it.packageName)!! }
        // The launch screen gets the intent the package manager returns. The screen it goes to
        // next is read from what it started, so the test never chooses it.
        val launch = open(launcher)
        capture(launch, "launch")
        // The cast fails the run with a ClassCastException if the first start goes anywhere other
        // than the guide.
        val guide = open(next(launch)) as NewbieGuideActivity
        // Each check first moves the main looper on by 100 ms, so the guide's delayed work can run
        // before ivConfirm is read.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); guide.binding.ivConfirm.isEnabled }
        capture(guide, "guide")

        // The same intent again. The cast two lines down requires that this start open
        // MainActivity.
        val second = open(launcher)
        capture(second, "launch-again")
        val main = open(next(second)) as MainActivity
        for (tab in 0 until main.binding.switchTab.childCount) {
            tapTab(main, tab)
            // 50 rounds of 100 ms of looper time plus a 20 ms real sleep give 5 s of scheduled
            // main-thread time and about 1 s of wall time for background replies before the
            // capture.
            repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
            capture(main, "main-tab$tab")
        }
    }

    /** Starts the screen an Intent names, as the host does. */
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /**
     * The block saves the intent as a side effect when it is not null. The !! relies on waitUntil
     * returning only after the block was true.
     */
    private fun next(activity: Activity): Intent {
        var next: Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    private fun capture(activity: Activity, name: String) {
        val root = activity.window.decorView
        // Both sides are raised to at least 1 because createBitmap throws on a zero size, so a
        // view that has not been laid out gives a 1x1 image.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 has no effect on the output.
        File(screens, "%02d-%s.png".format(++shot, name)).outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        println("screen: target/screens/%02d-%s.png".format(shot, name))
    }
}
