/*
 * Robolectric tests of the two event trails: the behaviour log the app uploads to the stub server,
 * and the events recorded by ThinkingAnalyticsSDK. batches reads the server's behaviour reports
 * and keeps those carrying a user_behaviors array, and uploaded flattens them into single entries
 * in arrival order. Uploads are delayed, so uploadUntil moves the main looper's clock one second
 * per check until the expected entry arrives. The tests cover the guide's name entry, the batching
 * of large logs, resending after a failed upload, slow-request reports and the install referrer
 * tag.
 */
package com.ellevan.romance

import android.content.Intent
import android.os.Looper
import analytics.Analytics
import app.account.UserSession
import app.analytics.trackEvent
import app.config.ReaderPrefs
import app.download.DownloadManager
import app.server.ServerConfig
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.android.installreferrer.api.InstallReferrerClient
import com.ellevan.romance.ui.main.LaunchActivity
import com.ellevan.romance.ui.main.NewbieGuideActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubserver.StubServer
import java.time.Duration

class AnalyticsTest : BackendTest() {

    private fun loginAsGuest(): Intent {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        return nextScreenOf(launch)
    }

    /** The behaviour-log entries the server received, batch by batch. */
    private fun batches() = server.behaviorReports().map { JSONObject(it) }
        .filter { it.has("user_behaviors") }.map { it.getJSONArray("user_behaviors") }

    private fun uploaded(): List<JSONObject> = batches().flatMap { batch -> List(batch.length()) { batch.getJSONObject(it) } }

    /** Lets the log's upload delay pass until [condition] holds. */
    private fun uploadUntil(condition: () -> Boolean) = waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        condition()
    }

    @Test
    fun theGuidesNameEntryGoesToTheBehaviourLogAndToTheAnalytics() {
        // Robolectric's MediaPlayer only accepts data sources registered beforehand. The guide's
        // background music is registered here with a 60 s duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource("android.resource://com.ellevan.romance/${R.raw.bg_music}"),
            ShadowMediaPlayer.MediaInfo(60_000, 0)
        )
        // The guide is started with the Intent the launch screen produced.
        val guide = Robolectric.buildActivity(NewbieGuideActivity::class.java, loginAsGuest()).setup().get()
        // The clock advances in 100 ms steps until the guide has enabled its confirm button.
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            guide.binding.ivConfirm.isEnabled
        }
        guide.binding.etName.setText("Rose")
        guide.binding.ivConfirm.performClick()

        // The last guidename_set event is checked, with the guest's uid as both uid and account
        // id.
        val tracked = ThinkingAnalyticsSDK.trackedEvents.last { it.key == "guidename_set" }.value
        assertEquals("customize", tracked.getString("customized"))
        assertEquals(UserSession.uid, tracked.getString("uid"))
        assertEquals(UserSession.uid, tracked.getString("#account_id"))
        assertEquals("tourist", tracked.getString("loginstatus"))

        uploadUntil { uploaded().any { it.getString("event_id") == "introduce_set_name" } }
        val logged = uploaded().last { it.getString("event_id") == "introduce_set_name" }
        // event_data is a JSON string nested inside the entry, so it is parsed a second time.
        assertEquals("Rose", JSONObject(logged.getString("event_data")).getString("name"))
        assertEquals(UserSession.uid, logged.getString("uid"))
    }

    @Test
    fun theBehaviourLogUploadsBatchesOfFiftyUntilItIsEmpty() {
        loginAsGuest()
        // 120 events at up to 50 per batch need at least three uploads: 50, 50 and 20.
        val ids = List(120) { "batch-$it" }
        ids.forEach { Analytics.logEvent(it, null) }
        uploadUntil { uploaded().count { it.getString("event_id").startsWith("batch-") } == ids.size }
        // The ids must also arrive in the order they were logged.
        assertEquals(ids, uploaded().map { it.getString("event_id") }.filter { it.startsWith("batch-") })
        assertTrue(batches().all { it.length() <= 50 })
        assertTrue(batches().size >= 3)
    }

    @Test
    fun aFailedUploadIsSentAgainWithTheNextBatch() {
        loginAsGuest()
        // With the server down, the first upload fails. The sleeps and the 11 s of looper time let
        // that attempt run and fail.
        server.stop()
        Analytics.logEvent("while-offline", null)
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        Thread.sleep(1000)
        // Port 0 picks a free port, so the base URL must be pointed at the new server.
        server = StubServer.start(0)
        ServerConfig.baseUrl = server.baseUrl()
        Analytics.logEvent("back-online", null)
        uploadUntil { uploaded().any { it.getString("event_id") == "back-online" } }
        // The entry logged while offline must come along with the later upload.
        assertTrue(uploaded().any { it.getString("event_id") == "while-offline" })
    }

    @Test
    fun slowRequestsAndDownloadsAreReported() {
        loginAsGuest()
        // below any time taken: everything counts as slow
        ReaderPrefs.slowApiTime = -1
        ReaderPrefs.slowDownloadTime = -1
        val download = server.baseUrl() + "files/images/card_20x20_3B3F7A.png"
        UserSession.refreshCurrency()
        DownloadManager.instance.download(download, RuntimeEnvironment.getApplication().cacheDir.path, "card.png", null)
        // Each slow report carries the address it timed: the currency request made by
        // refreshCurrency, and the download.
        val expected = listOf(server.baseUrl() + "api/v2/app/account/currency", download)
        waitUntil { server.behaviorReports().map { JSONObject(it).optString("url") }.containsAll(expected) }
    }

    @Test
    fun theInstallReferrerSourceTagsTheBehaviourLogAndTheAnalytics() {
        // This is the referrer the install referrer client will report, and its utm_source is what
        // the app stores.
        InstallReferrerClient.standInReferrer = "utm_source=tester&utm_medium=cpc"
        loginAsGuest()
        waitUntil { ReaderPrefs.installReferrer != null }
        assertEquals("tester", ReaderPrefs.installReferrer)
        Analytics.logEvent("after-referrer", null)
        uploadUntil { uploaded().any { it.getString("event_id") == "after-referrer" } }
        // Later log entries carry the stored source in their sub_channel field.
        assertEquals("tester", uploaded().last { it.getString("event_id") == "after-referrer" }.getString("sub_channel"))
        // the next account refresh (as the main screen makes) updates the analytics' properties
        UserSession.fetchUserAccount()
        waitUntil {
            // A probe event is tracked on each check, and the test passes once the latest tracked
            // event carries the referrer as installreferer.
            trackEvent("probe", null)
            ThinkingAnalyticsSDK.trackedEvents.last().value.optString("installreferer") == "tester"
        }
    }
}
