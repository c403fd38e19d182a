/*
 * Fetches the sign-in configuration and gives each entry its day offset from today's entry. A
 * non-null response is cached for the current user. The response, possibly null, is then passed to
 * the callback.
 */
package app.request

import app.account.UserSession
import app.http.ApiServiceFactory
import app.storage2.KvStore
import com.ellevan.romance.databean.SignCfgResponse
import com.ellevan.romance.databean.execute

/**
 * 加载签到配置数据
 */
class SignConfigLoader {
    /**
     * 使用异步协程 + 同步调用方式（返回值作为参数回调）
     */
    suspend fun loadSignConfig(success: ((SignCfgResponse?) -> Unit)?) {
        val manager = ApiServiceFactory.createApiService()
        // If no entry has is_today set, indexOfFirst returns -1, so diffDays becomes index + 1 and
        // the first entry gets 1.
        val response = manager.getSignConfig().execute<SignCfgResponse>()
        // 找到 is_today 所在的索引
        response?.sign_datas?.let { signDataList ->
            val todayIndex = signDataList.indexOfFirst { it.is_today == true }
            // 设置 diffDays 字段
            signDataList.forEachIndexed { index, signData ->
                signData.diffDays = index - todayIndex
            }
        }
        // Only a non-null response is cached, but the callback below still runs with null.
        response?.let {
            KvStore.getInstance().putValue("KEY_USER_SIGN_IN_DATA", it, UserSession.getMmkv())
        }
        // 回调成功
        success?.invoke(response)
    }
}
