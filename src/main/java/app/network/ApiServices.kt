/*
 * Holds shared network timeouts and lazily built clients; the behavior-reporting service is built
 * through RetrofitBuilder with the lazily created ApiClient as its interceptor and ServerConfig's
 * base URL.
 */
package app.network

import app.http.ApiClient
import app.http.RetrofitBuilder
import app.server.ServerConfig

/**
 * API服务注册中心
 * 统一管理所有API服务实例
 */
object ApiServices {
    // 超时配置
    val CONNECT_TIMEOUT = 5L
    val READ_TIMEOUT = 5L


    // 行为上报服务
    val apiService: Lazy<BehaviorApi> get() = lazy {
        RetrofitBuilder.createService(
            interceptors = mutableListOf(httpClient.value),
            service = BehaviorApi::class.java,
            baseUrl = ServerConfig.baseUrl,
            connectTimeout = CONNECT_TIMEOUT,
            readTimeout = READ_TIMEOUT
        ) as BehaviorApi
    }

    val httpClient : Lazy<ApiClient>  = lazy {
        ApiClient()
    }

}
