/*
 * Tests the newcomer guide that a new device account reaches from the launcher. The guide animates
 * and types its lines, so playUntil moves the main looper's clock forward in 100 ms steps until a
 * condition holds, and every view check waits that way. Background music is registered with
 * ShadowMediaPlayer first so the guide's player can prepare and play. The tests cover a saved name
 * leading to a role's book, a name the stopped server could not save, and a role whose book never
 * loaded.
 */
package com.ellevan.romance

import android.content.Intent
import android.os.Looper
import app.account.UserSession
import app.http.ApiServiceFactory
import com.ellevan.romance.databean.execute
import com.ellevan.romance.ui.main.LaunchActivity
import com.ellevan.romance.ui.main.MainActivity
import com.ellevan.romance.ui.main.NewbieGuideActivity
import com.ellevan.romance.ui.reading.visual.PrireLinReadingActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

class NewbieGuideTest : BackendTest() {

    @Before
    fun music() {
        // Without media info for this raw resource, ShadowMediaPlayer cannot prepare it; the info
        // gives a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource("android.resource://com.ellevan.romance/${R.raw.bg_music}"),
            ShadowMediaPlayer.MediaInfo(60_000, 0)
        )
    }

    /** A new device account, sent by the launcher to the guide. */
    private fun openGuide(): NewbieGuideActivity {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Building the guide from the intent the launcher started keeps whatever extras the
        // launcher put in it.
        return Robolectric.buildActivity(NewbieGuideActivity::class.java, nextScreenOf(launch)).setup().get()
    }

    /** Runs the guide's animations and typing until [condition] holds. */
    private fun playUntil(condition: () -> Boolean) = waitUntil {
        // Each poll advances the main looper's clock by 100 ms, so timed animations and typing
        // move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        condition()
    }

    private fun NewbieGuideActivity.nextScreen(): Intent {
        var next: Intent? = null
        // Keeps the first activity the guide starts and returns its intent.
        playUntil { shadowOf(this).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    @Test
    fun aNewAccountNamesItselfAndReadsTheBookOfItsRole() {
        val guide = openGuide()
        val b = guide.binding
        assertTrue(guide.mediaPlayer.isPlaying)
        playUntil { b.ivConfirm.isEnabled }
        assertEquals("What kind of story do you enjoy?", b.tvAskBox.text.toString())

        b.etName.setText("Rose")
        b.ivConfirm.performClick()
        playUntil { b.vRole2.isEnabled }
        assertEquals("Nice to meet you, Rose! Which story would you like to read first?", b.tvAskText.text.toString())
        // The name is checked in the server's profile, not only in the session.
        assertEquals("Rose", runBlocking { ApiServiceFactory.createApiService().getUserProfile().execute() }.account!!.user_name)
        // the three books' details, loaded in the background since the guide opened
        waitUntil { guide.viewModel.bookCache.keys == setOf(13591, 13715, 13724) }

        b.vRole2.performClick()
        val reader = guide.nextScreen()
        assertEquals(PrireLinReadingActivity::class.java.name, reader.component!!.className)
        // The second role opens book 13715 in the reader, flagged as coming from the guide; the
        // guide then finishes.
        assertEquals(13715, JSONObject(reader.getStringExtra("json")!!).getInt("book_id"))
        assertTrue(reader.getBooleanExtra("is_from_guide_page", false))
        assertTrue(guide.isFinishing)
    }

    @Test
    fun aNameTheServerDidNotSaveCanBeSentAgain() {
        val guide = openGuide()
        val b = guide.binding
        playUntil { b.ivConfirm.isEnabled }
        val name = UserSession.userName
        // With the server stopped, the rename request fails.
        server.stop()
        b.etName.setText("Rose")
        b.ivConfirm.performClick()
        // Confirm is disabled while the request runs and enabled again after the failure, so the
        // name can be sent again; the session keeps its old name.
        assertEquals(false, b.ivConfirm.isEnabled)
        playUntil { b.ivConfirm.isEnabled }
        assertEquals(name, UserSession.userName)
    }

    @Test
    fun withoutItsBookARoleLeadsToTheMainScreen() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val intent = nextScreenOf(launch)
        // The server stops before the guide opens, so the role books cannot load.
        server.stop()
        val guide = Robolectric.buildActivity(NewbieGuideActivity::class.java, intent).setup().get()
        playUntil { guide.binding.ivConfirm.isEnabled }
        guide.binding.ivConfirm.performClick() // no name: the question uses a default one
        playUntil { guide.binding.vRole1.isEnabled }
        assertEquals("Nice to meet you, My Love! Which story would you like to read first?", guide.binding.tvAskText.text.toString())
        guide.binding.vRole1.performClick()
        // A role with no loaded book sends the user to the main screen instead of the reader.
        assertEquals(MainActivity::class.java.name, guide.nextScreen().component!!.className)
    }
}
