package app.http

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * 回调适配器
 * 将Callback转换为Kotlin Lambda
 */
class CallbackAdapter(
    private val onFailureCallback: ((IOException) -> Unit)?,
    private val onResponseCallback: ((ResponseBody?) -> Unit)?
) : Callback {
    
    /**
     * 请求失败回调
     */
    override fun onFailure(call: Call, e: IOException) {
        // The message is read but unused; null messages are tolerated.
        e.message?.let {
        }
        // Skipped when no failure callback was given.
        onFailureCallback?.invoke(e)
    }
    
    /**
     * 请求成功回调
     */
    override fun onResponse(call: Call, response: Response) {
        // The body may be null; closing it is left to the callback, or done here when there is none.
        onResponseCallback?.invoke(response.body) ?: response.close()
    }
}
