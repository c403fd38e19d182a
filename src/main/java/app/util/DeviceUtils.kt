/*
 * Device-level helpers built on the application instance: a persistent device id, foreground and
 * network checks, link handling for TextView text, the package name and version code, and a shared
 * main-thread Handler. getDeviceId is the involved part. It returns a cached or stored id, or
 * otherwise walks a chain of sources and stores each result so later calls return the same value.
 */
package app.util

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.pm.PackageInfoCompat
import app.storage2.KvStore as KvStorage
import com.ellevan.romance.App
import com.ellevan.romance.R
import com.ellevan.romance.utils.RouteUtils
import java.util.UUID

object DeviceUtils {

    /**
     * Built on first access and then shared; getMainHandler returns this same instance, which
     * posts to the main thread.
     */
    @get:JvmName("lazyMainHandler")
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Order of preference: KvStore.lastKey, then the stored "my_device_local_device_id", then the
     * stored GAID, the Android ID (stored, or read from Settings.Secure), a string built from
     * Build fields, and finally a random UUID. Each later source is tried only while the id is
     * still null or empty.
     */
    fun getDeviceId(): String? {
        var deviceId = KvStore.lastKey
        if (deviceId.isNullOrEmpty()) {
            deviceId = KvStore.get("my_device_local_device_id")
            if (!deviceId.isNullOrEmpty()) {
                // Found in storage: refill lastKey and return it without touching any other
                // source.
                KvStore.lastKey = deviceId
            } else {
                // 尝试读取GAID
                deviceId = KvStorage.getInstance().getString("local_gaid", null)
                if (deviceId.isNullOrEmpty()) {
                    // 尝试读取Android ID
                    deviceId = KvStore.get("my_device_local_android_id")

                    if (deviceId.isNullOrEmpty()) {
                        deviceId =
                            Settings.Secure.getString(App.instance.contentResolver, Settings.Secure.ANDROID_ID)
                    }
                    // Stored whenever non-null, which includes an empty string.
                    deviceId?.let {
                        KvStore.put("my_device_local_android_id", deviceId)
                    }
                }

                if (deviceId.isNullOrEmpty()) {
                    // 尝试读取IMEI
                    deviceId = KvStore.get("my_device_local_device_imei")
                    if (deviceId.isNullOrEmpty()) {
                        try {
                            // Builds "35" followed by thirteen digits, each the length mod 10 of
                            // one Build field, so the same build values always give the same
                            // 15-digit string. For example, a BOARD of length 12 contributes 2.
                            val sb = StringBuilder()
                            sb.append("35")
                            sb.append(Build.BOARD.length % 10)
                            sb.append(Build.BRAND.length % 10)
                            sb.append(Build.CPU_ABI.length % 10)
                            sb.append(Build.DEVICE.length % 10)
                            sb.append(Build.DISPLAY.length % 10)
                            sb.append(Build.HOST.length % 10)
                            sb.append(Build.ID.length % 10)
                            sb.append(Build.MANUFACTURER.length % 10)
                            sb.append(Build.MODEL.length % 10)
                            sb.append(Build.PRODUCT.length % 10)
                            sb.append(Build.TAGS.length % 10)
                            sb.append(Build.TYPE.length % 10)
                            sb.append(Build.USER.length % 10)
                            deviceId = sb.toString()
                        } catch (e: Exception) {
                        }
                    }
                    deviceId?.let {
                        KvStore.put("my_device_local_device_imei", deviceId)
                    }
                }

                if (deviceId.isNullOrEmpty()) {
                    deviceId = KvStore.get("my_device_local_uuid")

                    if (deviceId.isNullOrEmpty()) {
                        // 32 hex characters: a random UUID with its four dashes removed.
                        deviceId = UUID.randomUUID().toString().replace("-", "")
                    }

                    KvStore.put("my_device_local_uuid", deviceId)
                }

                // Whichever source won is saved in lastKey and under the device-id key, so the
                // next call returns it at the first or second check.
                KvStore.lastKey = deviceId
                KvStore.put("my_device_local_device_id", deviceId)
            }
        }
        return deviceId
    }

    /**
     * 当前app是否在前台。
     */
    @JvmStatic
    fun isAppInForeground(): Boolean {
        // True only when a running process named after this package reports IMPORTANCE_FOREGROUND.
        // A missing service, an empty process list or any exception gives false.
        return try {
            val activityManager = App.instance.getSystemService(Context.ACTIVITY_SERVICE)
            if (activityManager !is ActivityManager) {
                return false
            }
            val appProcesses = activityManager.runningAppProcesses
            if (appProcesses == null || appProcesses.size == 0) {
                return false
            }
            appProcesses.any {
                it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && it.processName == App.instance.packageName
            }
        } catch (e: Exception) {
            false
        }
    }

    fun isNetworkAvailable(): Boolean {
        val cm = App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false

        // From API 23 on, the active network must carry NET_CAPABILITY_VALIDATED, so a link that
        // has not passed validation counts as unavailable. Older versions only need a connected
        // active network.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
            networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
        } else {
            val activeNetwork = cm.activeNetworkInfo
            activeNetwork != null && activeNetwork.isConnected && activeNetwork.state == NetworkInfo.State.CONNECTED
        }
    }

    @JvmStatic
    public fun linkifyUrls(tv: TextView) {
        val text = tv.text
        // Only Spannable text is rewritten; other text is left as it is.
        if (text !is Spannable) return
        val urlSpans = text.getSpans(0, text.length, URLSpan::class.java)
        // 复制文本并清除原有 span，再为每个链接挂上自定义点击处理
        val ssb = SpannableStringBuilder(text)
        // clearSpans drops every span of the copy, not only URLSpans. The link positions are
        // therefore read from the original text.
        ssb.clearSpans()
        urlSpans.forEach { urlSpan ->
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    val fullUrl = urlSpan.url.trim { it <= ' ' }
                    if (fullUrl.startsWith("destiny://")) {
                        DeepLinkRouter.execute(tv.context, fullUrl)
                    } else {
                        RouteUtils.openRoute(tv.context, fullUrl)
                    }
                }
            }
            ssb.setSpan(clickableSpan, text.getSpanStart(urlSpan), text.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tv.text = ssb
        tv.setLinkTextColor(ResourceHelper.getColor(R.color.card_name_color))
    }


    fun getPackageName(): String {
        return App.instance.packageName
    }

    /**
     * Read from PackageManager on every access; PackageInfoCompat gives the long version code on
     * all API levels.
     */
    val versionCode2: Long
        get() = PackageInfoCompat.getLongVersionCode(App.instance.packageManager.getPackageInfo(App.instance.packageName, 0))

    fun getMainHandler(): Handler {
        return mainHandler
    }
}
