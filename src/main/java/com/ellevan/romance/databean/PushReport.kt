/*
 * Push report carrying message_id and uid; the other four fields are set when each instance is
 * built.
 */
package com.ellevan.romance.databean

import app.util.DeviceUtils

class PushReport(
    val message_id: String,
    val uid: Long,
) {
    val app_channel: String = "gplay"
    val app_version: String = "android_2.0.7"
    val app_package_name: String = DeviceUtils.getPackageName()
    val device_type: String = "1"
}
