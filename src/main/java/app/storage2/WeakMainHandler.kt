/*
 * Calls the listener's onTimeout on the main thread for every message handled, whatever the
 * message holds, and keeps the listener only weakly so queued messages do not keep it reachable.
 */
package app.storage2

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/**
 * 运行在主线程、以弱引用持有监听器的 Handler
 */
class WeakMainHandler(listener: TimeoutListener) :
    Handler(Looper.getMainLooper()) {

    // 使用弱引用持有监听器
    private val listenerRef: WeakReference<TimeoutListener> = WeakReference(listener)

    override fun handleMessage(msg: Message) {
        // If the listener has been collected, the message is ignored.
        val weakRef = listenerRef.get() ?: return
        try {
            // 调用监听器方法
            weakRef.onTimeout()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 收到消息时回调的监听器
     */
    interface TimeoutListener {
        fun onTimeout()
    }
}
