/*
 * Gives every job test a new StubServer and points ServerConfig at it, then wipes the app's
 * key-value stores and resets static login, billing, referrer and ad switches before each test
 * starts. It also registers the Google Play services package and sets a signing certificate on the
 * app's own package. Subclasses drive activities and then call waitUntil, which alternates idling
 * the main looper with short real sleeps so replies from server threads can reach the UI.
 */
package com.ellevan.romance

import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import app.account.UserSession
import app.request.LoginHelper
import app.server.ServerConfig
import app.storage2.KvStore
import com.android.billingclient.api.StandInStore
import com.android.installreferrer.api.InstallReferrerClient
import com.applovin.mediation.ads.MaxRewardedAd
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Base of the job tests: a fresh stand-in backend for each test that the app is pointed at, clean
 * app stores and stand-ins, Google Play services present, and a wait for the app's background work.
 */
@RunWith(RobolectricTestRunner::class)
abstract class BackendTest {
    lateinit var server: StubServer

    @Before
    fun startBackend() {
        server = StubServer.start(0)
        ServerConfig.baseUrl = server.baseUrl()
        // Static fields live as long as the test JVM, so each one a test may change is reset here
        // before the next test.
        LoginHelper.isLoggingIn = false
        UserSession.getMmkv().clearAll()
        KvStore.defaultKv.clearAll()
        StandInStore.reset()
        GoogleSignIn.standInAccount = null
        LoginManager.standInAccessToken = null
        LoginManager.standInError = null
        InstallReferrerClient.standInReferrer = null
        MaxRewardedAd.noFill = false
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packages.installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        // a device always has the app's signing certificate; the login signs with its hash
        packages.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().packageName)
            .signatures = arrayOf(Signature("30820122300d06092a864886f70d01010105000382010f00"))
    }

    @After
    fun stopBackend() {
        server.stop()
    }

    /** Runs the main looper (and lets network threads work) until [condition] holds. */
    fun waitUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
        // With the default 15_000, the check fails once 15 s of wall time pass without the
        // condition holding. Each round idles the looper before testing, so a condition met by
        // already queued main-thread work passes without any sleep.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }
}
