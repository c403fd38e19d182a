/*
 * Exposes native methods to page JavaScript through @JavascriptInterface. The page can read app
 * and user data, and can report readiness or input-view changes through the InterfaceJSCallBack
 * using an integer code from the companion object. It can also close the hosting activity, forward
 * command strings to DeepLinkRouter, check installed packages and save a base64 image. JavaScript
 * calls arrive off the main thread, so work that touches the activity is posted with runOnUiThread
 * to static helpers in the companion object, which receive the instance explicitly. startCommand,
 * commandHandle and saveImage need a non-null activity.
 */
package com.ellevan.romance.ui.web

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.util.DeepLinkRouter
import app.util.DeviceUtils
import app.util.ResourceHelper
import com.ellevan.baselibrary.base.BaseActivity
import com.ellevan.romance.App
import com.ellevan.romance.R
import me.jessyan.autosize.utils.ScreenUtils
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream

class InterfaceJSUtil(
    private val baseActivity: BaseActivity?,
    private val interfaceJSCallBack: InterfaceJSCallBack,
    private val url: String,
    private val userId: String,
    private val userToken: String
) {

    /**
     * 获取应用版本，包名，系统版本
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun getAppInfo(): String {
        // Every field is a string; device type, channel and version are fixed, and the system
        // field joins "android" to the OS release with no separator, e.g. "android13".
        val json = JSONObject()
        json.put("device_type", "1")
        json.put("device_id", DeviceUtils.getDeviceId())
        json.put("app_package_name", DeviceUtils.getPackageName())
        json.put("app_system", "android" + android.os.Build.VERSION.RELEASE)
        json.put("app_channel", "gplay")
        json.put("app_version", "android_2.0.7")
        return json.toString()
    }

    /**
     * 获取用户userId
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun getUserId(type: Int): String {
        // The token is added only when type is 0; getUserId(1) returns just {"uid":...}.
        val json = JSONObject()
        json.put("uid", userId)
        if (type == 0) {
            json.put("token", userToken)
        }
        return json.toString()
    }

    @JavascriptInterface
    fun gameHasReady() {
        // Readiness carries no payload, so null goes with JS_GAME_READY.
        interfaceJSCallBack.callBack(JS_GAME_READY, null)
    }

    /**
     * 关闭web页面
     */
    @JavascriptInterface
    fun closeActivity() {
        // Closing the page shares the finish path of gameFinished.
        gameFinished()
    }

    /**
     * 游戏结束，退出游戏
     */
    @JavascriptInterface
    fun gameFinished() {
        // A call made after finishing has begun does nothing, because an activity that is
        // finishing counts as not alive.
        if (checkActivityAlive()) {
            // finish is posted to the UI thread because interface methods run on a WebView
            // background thread.
            baseActivity!!.runOnUiThread(
                Runnable { finishActivity(this@InterfaceJSUtil) }
            )
        }
    }

    @JavascriptInterface
    fun startCommand(command: String?) {
        // The command is passed to DeepLinkRouter as is, including null, together with the
        // activity.
        baseActivity!!.runOnUiThread(
            Runnable { forwardStartCommand(command, this@InterfaceJSUtil) }
        )
    }

    @JavascriptInterface
    fun showInputView() {
        // Show and hide share JS_INPUT_SET and differ only by the payload, "1" here and "0" in
        // hideInputView.
        interfaceJSCallBack.callBack(JS_INPUT_SET, "1")
    }

    @JavascriptInterface
    fun hideInputView() {
        interfaceJSCallBack.callBack(JS_INPUT_SET, "0")
    }

    @JavascriptInterface
    fun saveImage(src: String?, fileName: String?) {
        // The image is saved only when the storage permission is already granted; otherwise only
        // the permission request is made and this image is dropped, so the page must call again
        // later.
        if (ContextCompat.checkSelfPermission(
                baseActivity!!,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            baseActivity.runOnUiThread(
                Runnable { saveDecodedImage(src, fileName) }
            )
        } else {
            ActivityCompat.requestPermissions(
                baseActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                17
            )
        }
    }

    @JavascriptInterface
    fun commandHandle(command: String?) {
        baseActivity!!.runOnUiThread(
            Runnable { forwardCommandHandle(command, this@InterfaceJSUtil) }
        )
    }

    @JavascriptInterface
    fun isPackageAvailable(packageName: String?): Boolean {
        // Returns false for a missing application instance or an empty name; otherwise it scans
        // the installed package list for an exact name match.
        val context: Context? = App.instance
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false
        }
        val packageInfoList =
            context.getPackageManager().getInstalledPackages(0)
        val size = packageInfoList.size
        for (i in 0 until size) {
            if (TextUtils.equals(packageName, packageInfoList[i].packageName)) {
                return true
            }
        }
        return false
    }

    @JavascriptInterface
    fun recordUMEvent(args: String?) {
    }

    @JavascriptInterface
    fun getStatusBarHeight(): Int {
        return ScreenUtils.getStatusBarHeight()
    }

    /**
     * Alive means non-null and not finishing.
     */
    private fun checkActivityAlive(): Boolean {
        val activity = baseActivity
        return activity != null && !activity.isFinishing
    }

    /**
     * Codes passed as the first argument of InterfaceJSCallBack.callBack so the receiver can tell
     * events apart.
     */
    companion object {
        const val JS_IMEI: Int = 0
        const val JS_VOLUME: Int = 1
        const val JS_LOCATION: Int = 2
        const val JS_SHARE: Int = 3
        const val JS_GAME_READY: Int = 4
        const val JS_INPUT_SET: Int = 5
        const val JS_PAY_RESUALT: Int = 6
        const val JS_JOIN_CHANNEL_RESUALT: Int = 7
        const val JS_BUY_COINS: Int = 8
        const val JS_GET_RUNK: Int = 9

        private fun forwardStartCommand(command: String?, util: InterfaceJSUtil) {
            DeepLinkRouter.execute(util.baseActivity, command)
        }

        /**
         * finishActivity
         */
        private fun finishActivity(util: InterfaceJSUtil) {
            if (util.baseActivity != null) {
                util.baseActivity.finish()
            }
        }

        /**
         * forwardCommandHandle
         */
        private fun forwardCommandHandle(command: String?, util: InterfaceJSUtil) {
            DeepLinkRouter.execute(util.baseActivity, command)
        }

        /**
         * Decodes base64 image data, writes it as a JPEG at quality 100 into a "destiny" folder
         * under the app's external files directory, and shows a success or failure toast.
         */
        private fun saveDecodedImage(
            src: String?,
            fileName: String?
        ) {
            // 位图字节数据
            val bitmapArray: ByteArray? = try {
                if (src == null) {
                    null
                } else {
                    var data: String = src
                    // A data URL such as "data:image/png;base64,AAAA" is cut after "base64," to
                    // leave "AAAA"; a bare base64 string is decoded unchanged.
                    val headIndex = data.indexOf("base64,", 0)
                    if (-1 != headIndex) {
                        data = data.substring(headIndex + "base64,".length, data.length)
                    }
                    Base64.decode(data, Base64.NO_WRAP)
                }
            } catch (e: Exception) {
                // Malformed base64 makes Base64.decode throw, and the method ends here without a
                // toast.
                return
            }
            // 位图
            val bitmap: Bitmap? = BitmapFactory.decodeByteArray(
                bitmapArray,
                0, bitmapArray?.size ?: 0
            )

            // Bytes that are not a decodable image give null, which also ends the method without a
            // toast.
            if (bitmap == null) {
                return
            }

            // mkdir creates only the last folder level and its result is ignored; if creation
            // fails, the write below fails and the failure toast is shown.
            val folderName = App.instance.getExternalFilesDir(null)!!
                .getAbsolutePath() + "/destiny"
            val folderFile = File(folderName)
            if (!folderFile.exists()) {
                folderFile.mkdir()
            }

            val target: String
            // An empty or null name becomes, e.g., "destiny_1700000000000.jpg"; a given name is
            // used as is, while the content is always JPEG.
            if (TextUtils.isEmpty(fileName)) {
                target = "destiny_" + System.currentTimeMillis() + ".jpg"
            } else {
                target = fileName!!
            }

            val saveUrl = App.instance.getExternalFilesDir(null)!!
                .getAbsolutePath() + "/destiny/" + target

            // Canonical paths resolve ".." and symbolic links, so a name like "../x.jpg" is
            // refused; the appended separator stops a sibling such as "destinyX" from matching. A
            // refusal shows no toast.
            if (!isInsideFolder(folderFile, File(saveUrl))) {
                bitmap.recycle()
                return
            }

            var file: File
            // Success is judged afterwards by file.exists(), so both branches only point file at
            // saveUrl.
            try {
                val fout = FileOutputStream(saveUrl)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout)

                fout.flush()
                fout.close()

                file = File(saveUrl)
            } catch (e: Exception) {
                file = File(saveUrl)
            } finally {
                bitmap.recycle()
            }
            val result = (if (file.exists()) ResourceHelper.getString(R.string.save_success) else ResourceHelper.getString(
                R.string.save_fail
            ))
            try {
                // Toast errors are caught so they cannot escape the UI-thread runnable.
                val toast = Toast.makeText(App.instance, result, Toast.LENGTH_SHORT)
                if (toast != null) {
                    toast.show()
                }
            } catch (e: Exception) {
                e.message
            }

            bitmap.recycle()
        }

        private fun isInsideFolder(folder: File, file: File): Boolean {
            // Any exception while resolving paths counts as outside the folder.
            return try {
                file.canonicalPath.startsWith(folder.canonicalPath + File.separator)
            } catch (e: Exception) {
                false
            }
        }
    }
}
