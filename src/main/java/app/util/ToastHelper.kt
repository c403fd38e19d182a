package app.util

import android.annotation.SuppressLint
import android.widget.Toast
import com.ellevan.romance.App

/**
 * Toast 消息帮助类。
 */
class ToastHelper {

    /**
     * Both functions route through showToast, so a failure to show is swallowed there as well.
     */
    companion object Toaster {

        /**
         * 显示 Toast。
         * @param id string 资源的 id。
         */
        @JvmStatic
        fun showResToast(id: Int) {
            val str = ResourceHelper.getString(id)
            showToast(str)
        }

        /**
         * 根据 String 显示 Toast。
         *
         * @param str 要显示的 Text。
         */
        @JvmStatic
        @SuppressLint("ShowToast")
        fun showToast(str: String?) {
            try {
                Toast.makeText(App.instance, str, Toast.LENGTH_SHORT)?.show()
            } catch (e: Exception) {
                e.message
            }
        }
    }
}
