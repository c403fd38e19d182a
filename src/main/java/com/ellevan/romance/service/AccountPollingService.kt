/*
 * Runs a start-only background service that builds a timer with 5000L and, on each tick, launches
 * AccountPollingHandler.poll() through PushCallback.launchScoped, but only while the app is in the
 * foreground, a network is available and UserSession reports a login. onCreate takes a partial
 * wake lock capped at ten minutes, and onDestroy cancels the timer and releases the lock if it is
 * still held. Each onStartCommand throws away the previous timer and builds a new one while
 * holding the service's monitor. As a result, repeated start commands leave only the newest timer.
 * The companion start helper sends startService only while the app is in the foreground.
 */
package com.ellevan.romance.service

import app.account.UserSession
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.IBinder
import android.os.PowerManager
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import app.counter.BaseCountDownTimer
import app.launch.PushCallback
import account.polling.AccountPollingHandler
import app.util.DeviceUtils
import java.util.concurrent.TimeUnit

class AccountPollingService : Service() {

    private var wakeLock: PowerManager.WakeLock? = null
    private var pollTimer: BaseCountDownTimer? = null

    override fun onCreate() {
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        val lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, AccountPollingService::class.java.name).apply {
            // The ten-minute timeout lets the system drop the lock on its own even if onDestroy
            // never runs.
            acquire(TimeUnit.MINUTES.toMillis(10))
        }
        wakeLock = lock
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            pollTimer?.cancel()
            pollTimer = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Releasing a wake lock that is not held throws, so a lock whose ten-minute timeout
            // has already expired is skipped rather than released.
            if (wakeLock != null && wakeLock?.isHeld == true) {
                wakeLock?.release()
                wakeLock = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Returning null means clients cannot bind; the service is driven only through
        // startService.
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        synchronized(this) {
            try {
                pollTimer?.cancel()
                pollTimer = null
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // This is always true here because the block above has just cleared pollTimer, so
            // every start command builds a fresh timer.
            if (pollTimer == null) {
                pollTimer = object : BaseCountDownTimer(5000L) {
                    override fun onTimerTick() {
                        val isForeground = DeviceUtils.isAppInForeground()
                        val hasNetwork: Boolean = DeviceUtils.isNetworkAvailable()
                        val connected = NetworkUtils.isConnected()

                        val connectivityManager =
                            Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                        val type = connectivityManager?.activeNetworkInfo?.type ?: 0

                        // All three checks must pass on that tick; otherwise the tick does
                        // nothing.
                        if (isForeground && hasNetwork && UserSession.isLoggedIn) {
                            PushCallback.launchScoped({ AccountPollingHandler.poll() }, { })
                        }
                    }
                }
            }
            pollTimer?.run {
                cancel()
                start()
            }
        }
        // Leaves the restart policy after process death to Service's default.
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // Starting a service while the app is in the background can throw on newer Android
            // versions, so the call is gated on the foreground and wrapped in try.
            if (DeviceUtils.isAppInForeground()) {
                try {
                    context?.startService(
                        Intent(
                            context, AccountPollingService::class.java
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
