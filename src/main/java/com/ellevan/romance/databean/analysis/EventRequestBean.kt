/*
 * Holds one event's fields for upload, matching AnalyticEventEntity's columns without the row id.
 * Every field is nullable and starts as null.
 */
package com.ellevan.romance.databean.analysis

class EventRequestBean{
    var event_id: String? = null
    var event_time: Long? = null
    var event_data: String? = null
    var uid: String? = null
    var device_id: String? = null
    var app_version: String? = null
    var app_channel: String? = null
    var sub_channel: String? = null
    var package_name: String? = null

}
