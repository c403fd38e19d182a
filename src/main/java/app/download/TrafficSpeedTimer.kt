/*
 * Turns the app's total received bytes into a download speed in KB per second and passes it to the
 * callback. Each tick compares the current byte total with the previous one and divides the change
 * by the 5 s period.
 */
package app.download

import android.net.TrafficStats
import app.counter.BaseCountDownTimer
import com.ellevan.romance.App

class TrafficSpeedTimer(private val callback: ((Long) -> Unit)?): BaseCountDownTimer(5000) {

    private val periodMillis = 5000L
    private var tickCount = 0
    private var lastBytes: Long = -1

    override fun onTimerTick() {
        // If the counter read throws, the value becomes 0. If the platform does not support the
        // counter, it also becomes 0.
        var currentBytes = try { TrafficStats.getUidRxBytes(App.instance.applicationInfo.uid) } catch (e: Exception) { 0 } // 先捕获异常
        currentBytes = if (currentBytes != TrafficStats.UNSUPPORTED.toLong()) {
            currentBytes / 1024 // 总下载流量(kb)
        } else 0
        // The first call only records a baseline, and the next two are skipped, so the callback
        // first fires on the fourth call. For example, 500 KB more than last time gives 500 / 5 =
        // 100.
        if (lastBytes > -1) {
            tickCount++
            // 前2次定时器调用不计算
            if (tickCount > 2) {
                val deltaBytes = currentBytes - lastBytes
                val speed = deltaBytes / (periodMillis / 1000)
                callback?.invoke(speed)
            }
        }
        lastBytes = currentBytes
    }

}
