/*
 * Passes a tap to onClicked only if a second has passed since the last accepted tap on any
 * instance, so a tap 600 ms later is dropped.
 */
package app.storage2

import android.view.View

abstract class DebouncedClickListener : View.OnClickListener {

    companion object {
        // 所有实例共用同一个上次点击时间
        private var lastClickTime: Long = 0
    }

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= 1000) {
            lastClickTime = currentTime
            onClicked()
        }
    }

    abstract fun onClicked()
}
