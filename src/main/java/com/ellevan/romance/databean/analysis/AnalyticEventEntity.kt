/*
 * Stores one analytics event as a row of the Room table analytic_event and turns it into the
 * upload bean. Each nullable column maps to a field of the same name, and toRequestData copies all
 * nine data values but not the row id.
 */
package com.ellevan.romance.databean.analysis

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.Expose

@Entity(tableName = "analytic_event")
class AnalyticEventEntity{
    /**
     * Room assigns the key on insert while it is 0. Expose with both directions off means a Gson
     * instance that honours Expose annotations leaves it out.
     */
    @PrimaryKey(autoGenerate = true)
    @Expose(deserialize = false, serialize = false)
    var id: Int = 0
    @ColumnInfo(name = "event_id")
    var event_id: String? = null
    @ColumnInfo(name = "event_time")
    var event_time: Long? = null
    @ColumnInfo(name = "event_data")
    var event_data: String? = null
    @ColumnInfo(name = "uid")
    var uid: String? = null
    @ColumnInfo(name = "device_id")
    var device_id: String? = null
    @ColumnInfo(name = "app_version")
    var app_version: String? = null
    @ColumnInfo(name = "app_channel")
    var app_channel: String? = null
    @ColumnInfo(name = "sub_channel")
    var sub_channel: String? = null
    @ColumnInfo(name = "package_name")
    var package_name: String? = null


    /**
     * Builds a new EventRequestBean field by field. The local row id is not copied, so the request
     * carries no database key.
     */
    fun toRequestData(): EventRequestBean {
        return EventRequestBean().apply {
            event_id = this@AnalyticEventEntity.event_id
            event_time = this@AnalyticEventEntity.event_time
            event_data = this@AnalyticEventEntity.event_data
            uid = this@AnalyticEventEntity.uid
            device_id = this@AnalyticEventEntity.device_id
            app_version = this@AnalyticEventEntity.app_version
            app_channel = this@AnalyticEventEntity.app_channel
            sub_channel = this@AnalyticEventEntity.sub_channel
            package_name = this@AnalyticEventEntity.package_name
        }
    }
}
