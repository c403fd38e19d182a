/*
 * Collects events from any thread into a local Room table and uploads them from one background
 * thread. logEvent builds the row and posts it to the handler. The insert then schedules a single
 * upload 10 seconds later unless one is already queued. Rows are deleted only after the request
 * succeeds.
 */
package analytics

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import androidx.room.Room
import app.account.UserSession
import app.config.ReaderPrefs
import app.network.ApiServices
import app.util.DeviceUtils
import com.ellevan.romance.App
import com.ellevan.romance.analysis.database.AnalyticDataBase
import com.ellevan.romance.databean.analysis.AnalyticEventEntity
import com.ellevan.romance.databean.analysis.EventRequestBody
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/**
 * The app's own behaviour log: events are queued in the Room table analytic_event on a background
 * thread and uploaded to the behaviour service in batches of up to 50.
 */
object Analytics {

    private const val MSG_INSERT = 0
    private const val MSG_UPLOAD = 1
    private const val UPLOAD_DELAY = 10_000L

    /**
     * Built lazily on first use, which is always on the analytics thread, since only the handler's
     * work touches it.
     */
    private val dao by lazy {
        Room.databaseBuilder(App.instance, AnalyticDataBase::class.java, "analytic_event.db")
            .build()
            .analyticEventDao()
    }

    /**
     * Takes an AnalyticEventEntity as the obj of a message with what 0.
     */
    val handler: Handler? = HandlerThread("analytics").let { thread ->
        thread.start()
        // Every message runs on the analytics thread, so inserts, uploads and deletes never
        // overlap.
        Handler(thread.looper) { msg ->
            when (msg.what) {
                MSG_INSERT -> {
                    dao.insert(msg.obj as AnalyticEventEntity)
                    scheduleUpload()
                }
                MSG_UPLOAD -> upload()
            }
            true
        }
    }

    @JvmStatic
    fun logEvent(eventId: String, params: Map<String, Any?>?) {
        val event = AnalyticEventEntity()
        event.event_id = eventId
        event.event_time = System.currentTimeMillis()
        event.event_data = params?.let { JSONObject(it).toString() }
        event.uid = UserSession.uid
        event.device_id = DeviceUtils.getDeviceId()
        event.app_version = "android_2.0.7"
        event.app_channel = "gplay"
        event.sub_channel = ReaderPrefs.installReferrer
        event.package_name = DeviceUtils.getPackageName()
        handler?.let { it.sendMessage(Message.obtain(it, MSG_INSERT, event)) }
    }

    private fun scheduleUpload() {
        val handler = handler ?: return
        // Checking first keeps each new event from pushing the upload back: events at 0 s and 4 s
        // both go out in the upload at 10 s.
        if (!handler.hasMessages(MSG_UPLOAD)) {
            handler.sendEmptyMessageDelayed(MSG_UPLOAD, UPLOAD_DELAY)
        }
    }

    /**
     * Sends the oldest rows and deletes them once the server took them; a failed upload keeps them
     * for the next batch.
     */
    private fun upload() {
        val events = dao.loadEvents()
        if (events.isEmpty()) return
        try {
            // runBlocking holds the analytics thread until the request returns, so queued inserts
            // wait for it.
            runBlocking {
                ApiServices.apiService.value.recordBehavior(EventRequestBody(events.map { it.toRequestData() }))
            }
        } catch (e: Exception) {
            return
        }
        dao.delete(*events.toTypedArray())
        // A full batch means more rows may wait, so the next upload runs at once; a failed upload
        // schedules nothing, and its rows wait for the next insert.
        if (events.size == 50) handler?.sendEmptyMessage(MSG_UPLOAD)
    }
}
