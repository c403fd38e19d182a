/*
 * Process entry point. onCreate stores the instance, then starts activity tracking, MMKV storage,
 * the crash handler, ThinkingAnalytics, push setup and the install referrer request, in that
 * order. The instance is set first because later steps and other classes, such as SharedPrefs,
 * reach the app through App.instance. currentActivity is written only by the lifecycle tracker.
 */
package com.ellevan.romance

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.util.Log
import app.analytics.sdk
import app.launch.PushCallback
import app.push.PushSetup
import app.server.ServerConfig
import app.util.InstallReferrerTask
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.ellevan.romance.ui.CrashHandlerActivity
import com.tencent.mmkv.MMKV

/**
 * The application: holds the process-wide instance and the activity in front, and sets up the
 * storage, analytics, push and crash screen before any activity starts.
 */
class App : Application() {

    companion object {
        lateinit var instance: App
            private set

        private const val THINKING_APP_ID = "YOUR_THINKING_APP_ID"
    }

    /** The resumed activity, null while none is in front. */
    var currentActivity: Activity? = null
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(CurrentActivityTracker())
        MMKV.initialize(this)
        Thread.setDefaultUncaughtExceptionHandler(CrashScreenHandler())
        // The analytics server URL is ServerConfig.baseUrl as read at this point; the created
        // instance is stored in the shared sdk.
        sdk = ThinkingAnalyticsSDK.sharedInstance(this, THINKING_APP_ID, ServerConfig.baseUrl)
        PushSetup.initialize(this)
        PushCallback.launchScoped(InstallReferrerTask())
    }

    /** An uncaught exception ends the process and shows its stack trace on the crash screen. */
    private inner class CrashScreenHandler : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, throwable: Throwable) {
            Log.e("App", "uncaught exception in ${thread.name}", throwable)
            startActivity(
                Intent(this@App, CrashHandlerActivity::class.java)
                    .putExtra("json", Log.getStackTraceString(throwable))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            // The previous default handler is never called; the process ends right after the crash
            // screen is requested.
            Process.killProcess(Process.myPid())
        }
    }

    private inner class CurrentActivityTracker : ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
        }

        override fun onActivityPaused(activity: Activity) {
            // Clears only when the pausing activity is still the stored one, so a late pause
            // cannot wipe a newer resumed activity.
            if (currentActivity === activity) currentActivity = null
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
        override fun onActivityStarted(activity: Activity) = Unit
        override fun onActivityStopped(activity: Activity) = Unit
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        override fun onActivityDestroyed(activity: Activity) = Unit
    }
}
