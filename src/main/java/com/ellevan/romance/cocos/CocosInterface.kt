/*
 * Bridges the Cocos game engine and the Android reader through static methods the engine calls: it
 * hands the game saved book JSON and a request-parameter object, runs HTTP calls for it, opens
 * chapter and purchase flows, and forwards analytics events. HTTP results go from the OkHttp
 * callback to two places: a JavaScript callback evaluated on the GL thread and local processing
 * posted to the main handler. Several entry points look up the current reading activity through
 * PrireLinReadingActivity.activityRef and do nothing when it is missing or finishing.
 */
package com.ellevan.romance.cocos

import android.os.Build
import android.os.Message
import app.account.UserSession
import app.analytics.sdk
import app.config.AppConfig
import app.config.ReaderPrefs
import app.util.DeviceUtils
import app.http.ApiService
import app.http.RetrofitBuilder
import app.http.CallbackAdapter
import app.server.ServerConfig
import analytics.Analytics
import com.google.gson.Gson
import com.ellevan.romance.databean.ConsumeResult
import com.ellevan.romance.databean.analysis.AnalyticEventEntity
import com.ellevan.romance.ui.reading.visual.PrireLinReadingActivity
import com.ellevan.romance.ui.reading.visual.viewmodel.VisualReadingViewModel
import com.ellevan.romance.utils.RouteUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Objects
import prirelin.ChapterLoadRunnable
import prirelin.PropPurchaseCallback

object CocosInterface {

    private const val TAG = "CocosInterface"

    @JvmStatic
    fun getBookInfo(): String {
        ReaderPrefs.cocosGameResJson
        // An unset preference becomes an empty string, so the engine always receives a string and
        // never null.
        return ReaderPrefs.cocosGameResJson ?: ""
    }

    @JvmStatic
    fun getRequestParams(): String {
        // uid and token are added only when both are non-empty. If the uid is set but the token is
        // empty, neither key is included.
        val params = JSONObject()
        AppConfig.checkRelease()
        params.put("api_host", ServerConfig.baseUrl)
        val uid = UserSession.uid
        val token = UserSession.token
        if (uid.isNullOrEmpty().not() && token.isNullOrEmpty().not()) {
            params.put("uid", uid)
            params.put("token", token)
        }
        // 其他参数
        params.put("app_channel", "gplay")
        // 获取应用版本名
        val appVersion = "android_2.0.7"
        params.put("app_version", appVersion)
        // 获取应用版本号
        val appVersionCode = 45.toString()
        params.put("app_version_code", appVersionCode)
        params.put("device_type", "1")
        params.put("multi_device_login_type", "0")
        // 获取包名
        params.put("app_package_name", DeviceUtils.getPackageName())
        // 获取设备唯一标识
        params.put("device_id", DeviceUtils.getDeviceId())
        // 获取系统版本
        params.put("app_system", "android" + Build.VERSION.RELEASE)
        // 内容类型，固定为 application/json
        params.put("Content-Type", "application/json")

        // Serialized as one JSON object string; Content-Type travels as an ordinary key inside it,
        // not as an HTTP header.
        val string = params.toString()
        return string
    }



    /**
     * Lets any thread hand over a result; processing always happens later on the main handler, in
     * posting order.
     */
    private fun handleHttpResult(url: String, result: String?) {
        val handler = DeviceUtils.getMainHandler()
        // Posted to the main handler so the result is handled off the OkHttp callback thread.
        handler.post {
            processHttpResult(url, result)
        }
    }

    /**
     * Acts only when url exactly equals the relative unlock path passed by the engine, so a
     * leading slash or a full URL would not match. Every parse error is caught and ignored.
     */
    private fun processHttpResult(url: String, result: String?) {
        try {
            if (url == "api/v2/novel/chapter/unlock") {
                // A null result returns from the function here, through the elvis operator inside
                // the argument.
                val json = JSONObject(result ?: return)
                Objects.toString(json);
                val dataObj = json.getJSONObject("data");
                val data = dataObj.let { json.getJSONObject("data") }
                // Gson maps the data object onto ConsumeResult by field name.
                val consumeResult = Gson().fromJson(data.toString(), ConsumeResult::class.java)

                Objects.toString(dataObj);
            }
        } catch (e: Exception) {
        }
    }

    //cocos 直接调用http请求
    @JvmStatic
    @JvmOverloads
    @Deprecated("换成cocos自己调接口 ", ReplaceWith("getRequestParams()"))
    fun httpRequest(url: String, method: String, body: String? = null, refreshProp: Boolean = false) {

        // 成功回调
        val successCallback = { response: ResponseBody? ->
            if (refreshProp) {
                // 加载道具
                UserSession.refreshCurrency()
            }
            // 处理成功响应
            val jsonStr = response?.string()
            // 在GL线程执行JS回调
            val activity = PrireLinReadingActivity.activityRef?.get()
            if (activity != null && !activity.isFinishing) {
                // The JS callback is sent only while the activity is alive, but handleHttpResult
                // below still runs either way.
                activity.runOnGLThread {
                    // The body is spliced in raw, so it must already be JSON; a null body prints
                    // as the literal null. For url "api/x" this gives
                    // {"body":{...},"httpStatus":1,"url":"api/x"}.
                    val successRes = "{\"body\":${jsonStr},\"httpStatus\":1,\"url\":${JSONObject.quote(url)}}"
                    // The envelope is quoted a second time, so httpCallback receives it as one JS
                    // string argument and has to parse it itself.
                    val jsCode = "window.nativeCallback.httpCallback(${JSONObject.quote(successRes)})"
                    Cocos2dxJavascriptJavaBridge.evalString(jsCode)
                }
            }
            handleHttpResult(url, jsonStr)
        }
        // 失败回调
        val failureCallback = { e: IOException ->
            // 处理失败响应
            var activity = PrireLinReadingActivity.activityRef?.get()
            if (activity != null && !activity.isFinishing) {
                activity.runOnGLThread {
                    // A failure uses the same envelope shape with httpStatus 2 and a null body.
                    val failRes = "{\"body\":null,\"httpStatus\":2,\"url\":${JSONObject.quote(url)}}"
                    val jsCode = "window.nativeCallback.httpCallback(${JSONObject.quote(failRes)})"
                    Cocos2dxJavascriptJavaBridge.evalString(jsCode)
                }
            }
        }

        AppConfig.checkRelease()
        // 按 host、接口类和超时时间查找已缓存的客户端
        val clientKey = String.format(
            "%s-%s-%s-%s",
            ServerConfig.baseUrl,
            ApiService::class.java.name,
            5L,
            5L
        )
        // The key looks like "<baseUrl>-<ApiService class name>-5-5". Only an already cached
        // client is used; if none exists, nothing is sent and neither callback runs, so the engine
        // gets no reply.
        val client = RetrofitBuilder.clientCache[clientKey]
        if (client != null) {
            try {
                // 构建请求体
                val requestBody = body?.toRequestBody("application/json".toMediaTypeOrNull())
                AppConfig.checkRelease()
                // The relative url is appended directly to baseUrl, so the separating slash must
                // come from one of them.
                val request = Request.Builder().url(ServerConfig.baseUrl + url)
                // A method outside the six spellings matched here leaves the builder at its
                // default, which OkHttp makes GET.
                when (method) {
                    "get", "GET" -> {
                        request.get()
                    }

                    "post", "POST" -> {
                        // A missing body on POST or PUT is replaced by an empty JSON object, "{}".
                        request.post(requestBody ?: "{}".toRequestBody("application/json".toMediaTypeOrNull()))
                    }

                    "put", "PUT" -> {
                        request.put(requestBody ?: "{}".toRequestBody("application/json".toMediaTypeOrNull()))
                    }
                }
                // 发请求
                client.newCall(
                    request.build()
                ).enqueue(
                    CallbackAdapter(failureCallback, successCallback)
                )
            } catch (e: IOException) {
                e.printStackTrace()
                // Sends the exception through the same failure callback as network errors, so the
                // engine gets httpStatus 2.
                failureCallback(e)
            }
        }
    }

    @JvmStatic
    fun nativeLog(content: String) {
    }

    @JvmStatic
    @JvmOverloads
    fun nextChapter(chapterIndex: Int, isManual: Boolean = true) {
        val activity = PrireLinReadingActivity.activityRef?.get()
        if (activity != null && !activity.isFinishing) {
            // The ChapterLoadRunnable runs on the UI thread. Java callers that omit isManual get
            // true through @JvmOverloads.
            activity.runOnUiThread(ChapterLoadRunnable(chapterIndex, activity, isManual))
        }
    }

    @JvmStatic
    @JvmOverloads
    fun openPurchaseView(
        consumeType: String? = null,
        option: String? = null,
        chapterId: String? = null,
        bookId: String? = null
    ) {
        val activity = PrireLinReadingActivity.activityRef?.get()
        if (activity != null && !activity.isFinishing) {
            // Numeric strings are converted to ints and anything else becomes null. For example,
            // "3" becomes 3 and "abc" becomes null.
            RouteUtils.openPurchase(
                activity,
                consumeType?.toIntOrNull(),
                option?.toIntOrNull(),
                chapterId,
                bookId
            )
        }
    }

    @JvmStatic
    fun queryPropCount(propId: Int): Int {
        // Only prop ids 1 and 2 map to session amounts; any other id reports 0.
        return when (propId) {
            1 -> UserSession.amountOfPropOne
            2 -> UserSession.amountOfPropTwo
            else -> 0
        }.toInt()
    }


    @JvmStatic
    fun reportStatistic(eventId: String, eventData: String?) {
        // Channel and version are the same hard-coded values that getRequestParams sends.
        val event = AnalyticEventEntity()
        event.event_id = eventId
        event.event_data = eventData
        event.uid = UserSession.uid
        event.device_id = DeviceUtils.getDeviceId()
        event.app_channel = "gplay"
        event.app_version = "android_2.0.7"
        event.package_name = DeviceUtils.getPackageName()
        val handler = Analytics.handler
        handler?.let {
            // The event rides as the obj of a message with what 0. If Analytics.handler is null,
            // the event is dropped.
            val message: Message = Message.obtain(handler, 0, event)
            handler.sendMessage(message)
        }
    }

    @JvmStatic
    fun reportThinkingEvent(event: String, data: String) {
        try {
            // A malformed data string throws JSONException here and the event is dropped.
            val jsonObject = JSONObject(data)
            // If sdk is null, the call is skipped and nothing is tracked.
            sdk?.track(event, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    @JvmStatic
    fun closeEngine() {
        // Finishes the reading activity if activityRef still yields one; unlike the other entry
        // points, it does not check isFinishing first.
        PrireLinReadingActivity.activityRef?.get()?.finish()
    }

    /**
     * 显示购买提示的方法
     * 供外部调用，用于触发道具购买流程
     * 
     * @param propId 道具ID
     * @param option 选项参数
     * @param bookId 书籍ID
     * @param chapterId 章节ID
     * @param extra 额外参数
     */
    @JvmStatic
    fun showPurchasePropmpt(propId: Int, option: String?, bookId: String?, chapterId: String? = null, extra: String? = null) {
        val prireLinReadingActivity = PrireLinReadingActivity.activityRef?.get()
        // 确保活动存在且未结束
        if (prireLinReadingActivity == null || prireLinReadingActivity.isFinishing) {
            return
        }
        // Strings that are not numeric become null; chapterId and extra pass through unchanged.
        val optionValue = option?.toIntOrNull()
        val bookIdValue = bookId?.toIntOrNull()
        // 检查每日限制
        val tries_per_day = 1
        // The first prompt of the day sees a counter of 0, increments it to 1 and loads shop goods
        // with PropPurchaseCallback. Any later prompt that day sees 1 > 0 and goes straight to the
        // purchase route.
        if (!(ReaderPrefs.getDailyCounter(
                "KEY_DAILY_BALANCE_INSUFFICIENT_TIMES") > 0L)) {
            ReaderPrefs.incrementDailyCounter("KEY_DAILY_BALANCE_INSUFFICIENT_TIMES")
            val vm = prireLinReadingActivity.viewModel as VisualReadingViewModel
            vm.loadShopGoods(3, tries_per_day, PropPurchaseCallback(prireLinReadingActivity, propId, optionValue,
                    bookIdValue, chapterId, extra)
            )
            return
        }

        // Reached only once the daily counter is already above zero.
        RouteUtils.openPurchase(prireLinReadingActivity, optionValue,
                bookIdValue, chapterId, extra, propId
        )
    }
}
