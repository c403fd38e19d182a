/*
 * Sets up the cloud push service at app start and keeps its account binding in step with the login
 * state. Both methods use getCloudPushService, which initialize prepares by calling init before
 * register. On Android 6 and later, initialize also recolors showing notifications. On Android 8
 * and later, it creates the high-importance app_notice channel. syncAccount reads UserSession on
 * each call and either binds the uid or unbinds and clears notifications.
 */
package app.push

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import com.ellevan.romance.R
import app.account.UserSession
import app.router.PushRouter
import app.ui.getStringRes
import app.util.ResourceHelper
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory

object PushSetup {
    @JvmStatic
    fun initialize(applicationContext: Application) {
        PushServiceFactory.init(applicationContext)
        // PushRouter binds the device id as an alias once the registration succeeds.
        PushServiceFactory.getCloudPushService().register(applicationContext, PushRouter())
        // activeNotifications exists only from API 23, so older devices skip the recolor pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val notificationManager = applicationContext.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager

            // Recolor notifications that are already showing
            val notifications = notificationManager.activeNotifications
            for (i in notifications.indices) {
                val notification = notifications[i].notification
                notification.color = ResourceHelper.getColor(R.color.notiIcon)
            }
        }
        // NotificationChannel needs API 26; older devices have no channels and skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel: NotificationChannel
            val notificationManager = applicationContext.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            val channelID = "app_notice"

            val appName: String = getStringRes(R.string.app_name, applicationContext)

            // The app name is both the channel name users see and, below, its description.
            notificationChannel = NotificationChannel(
                channelID, appName,
                NotificationManager.IMPORTANCE_HIGH
            )

            notificationChannel.description = appName
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            notificationChannel.enableVibration(true)

            // Android reads this as alternating off and on times in milliseconds: wait 100,
            // vibrate 200, pause 300, vibrate 400, and so on, ending on a 400 ms pause.
            notificationChannel.vibrationPattern =
                longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            // Re-creating an existing channel id updates only its name and description and keeps
            // the user's importance, light and vibration settings.
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    @JvmStatic
    fun syncAccount() {
        // Only the login state at call time counts, so a later login or logout leaves the binding
        // stale until this runs again.
        if (UserSession.isLoggedIn) {
            PushServiceFactory.getCloudPushService().bindAccount(
                UserSession.uid,
                object : CommonCallback {
                    override fun onSuccess(response: String?) {
                    }

                    override fun onFailed(errorCode: String?, errorMessage: String?) {
                    }

                }
            )
        } else {
            PushServiceFactory.getCloudPushService().unbindAccount(object : CommonCallback {
                override fun onSuccess(response: String?) {
                }

                override fun onFailed(errorCode: String?, errorMessage: String?) {
                }

            })
            // Clearing here removes notifications the push service has shown for the account that
            // was just unbound.
            PushServiceFactory.getCloudPushService().clearNotifications()
        }
    }
}
