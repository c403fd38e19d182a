/*
 * Handles callbacks from the push library's MessageReceiver, where only a tapped notification does
 * real work. onNotificationOpened parses the extras JSON and reports the message id with the user
 * id when a positive uid can be read from UserSession. It then routes go_url through
 * DeepLinkRouter when the app has a current activity, or otherwise stores it in
 * ReaderPrefs.notificationCommand. The other callbacks do no routing or reporting.
 */
package com.ellevan.romance.utils.push

import app.account.UserSession
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.alibaba.sdk.android.push.MessageReceiver
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.ellevan.romance.App
import app.config.ReaderPrefs
import app.launch.PushCallback
import org.json.JSONException
import org.json.JSONObject
import app.request.PushReportSender
import app.util.DeepLinkRouter
import java.util.Objects

class PushReceiver : MessageReceiver() {
    override fun onNotification(context: Context?, title: String?, summary: String?, extraMap: MutableMap<String, String>?) {
        Objects.toString(extraMap)
    }

    /**
     * Missing "go_url" or "message_id" keys in the extras JSON read as empty strings,
     * and extras that are not valid JSON are ignored.
     */
    override fun onNotificationOpened(context: Context, title: String?, summary: String?, extras: String?) {
        if (extras == null) return
        val extJson =
            try {
                JSONObject(extras)
            } catch (e: JSONException) {
                return
            }
        val goUrl = extJson.optString("go_url")
        val messageId = extJson.optString("message_id")
        // A uid that cannot be converted becomes 0, which skips the report below.
        val uid =
            try {
                UserSession.uid.toLong()
            } catch (e: Exception) {
                0L
            }
        if (uid > 0) {
            // The report is sent before the go_url check, so an opened notification without a link
            // is still reported.
            PushCallback.launchScoped(PushReportSender(messageId, uid, null))
        }
        if (TextUtils.isEmpty(goUrl)) return
        // With no current activity in App, the link is saved to preferences rather than executed.
        if (App.instance.currentActivity == null) {
            goUrl.takeIf { it.isNotEmpty() }?.let {
                ReaderPrefs.notificationCommand = it
            }
        } else {
            val activity: Activity? = App.instance.currentActivity
            // Falls back to the receiver's context if the activity reads as null here.
            DeepLinkRouter.execute(activity ?: context, goUrl)
        }
    }

    override fun onMessage(context: Context?, message: CPushMessage) {
        message.messageId
        message.title
        message.content
    }

    override fun onNotificationReceivedInApp(context: Context?, title: String?, summary: String?, extraMap: MutableMap<String, String>, openType: Int, openActivity: String?, openUrl: String?) {
        Objects.toString(extraMap)
    }

    override fun onNotificationClickedWithNoAction(context: Context?, title: String?, summary: String?, extras: String?) {
    }

    override fun onNotificationRemoved(context: Context?, messageId: String?) {
    }
}
