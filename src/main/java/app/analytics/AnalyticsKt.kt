/*
 * Sends events and shared super properties to the ThinkingData SDK held in sdk. While sdk is null,
 * both functions send nothing. trackEvent builds a JSON object of properties for each event.
 * updateSuperProperties gathers the user account, device id, install referrer and login type into
 * properties that the SDK attaches to later events.
 */
package app.analytics

import app.account.UserSession
import app.config.ReaderPrefs
import app.util.DeviceUtils
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import org.json.JSONException
import org.json.JSONObject

fun trackEvent(
    eventName: String,
    collection: Collection<Pair<String, Any?>>?
) {
    if (eventName.isEmpty()) return
    var properties: JSONObject? = null
    // An empty or null collection sends the event with null properties rather than an empty
    // object. If a key appears twice, its last value is kept.
    if (!collection.isNullOrEmpty()) {
        properties = JSONObject()
        collection.forEach { (key, value) ->
            properties.put(key, value)
        }
    }
    try {
        sdk?.track(eventName, properties)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
}

fun updateSuperProperties() {
    try {
        val account = UserSession.getUserAccount()?.account
        val superProperties = JSONObject()
        superProperties.put("uid", UserSession.uid)
        superProperties.put("presentid", UserSession.getUserAccount()?.account?.present_id)
        superProperties.put("registertime", account?.register_time)
        superProperties.put("deviceid", DeviceUtils.getDeviceId())
        superProperties.put("installreferer", ReaderPrefs.installReferrer)
        superProperties.put(
            "loginstatus",
            when (ReaderPrefs.loginType) {
                0 -> "tourist"
                1 -> "facebook"
                2 -> "google"
                else -> ""
            }
        )
        sdk?.setSuperProperties(superProperties)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
}

var sdk: ThinkingAnalyticsSDK? = null
