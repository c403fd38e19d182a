/*
 * Runs action only if intervalMillis has passed since this instance's previous tap, accepted or
 * not, so steady taps faster than the interval are all dropped after the first.
 */
package app.storage2

import android.view.View

abstract class ThrottledClickListener(var intervalMillis: Long) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()

        if (currentTime - lastClickTime >= intervalMillis) {
            // 允许处理点击事件
            this.action.invoke(v)
        }
        lastClickTime = currentTime // 在所有情况下更新时间
    }

    // 让子类实现该方法，定义点击响应操作
    abstract val action: (View) -> Unit
}
