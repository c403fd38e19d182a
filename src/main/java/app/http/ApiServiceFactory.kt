/*
 * Builds an ApiService through RetrofitBuilder with the ServerConfig base URL, connect and read
 * timeouts of 5, and two interceptors that are each created once and then reused.
 */
package app.http

import app.config.AppConfig
import app.server.ServerConfig
import okhttp3.Interceptor

/**
 * API服务工厂
 * ApiService实例创建工厂类
 */
object ApiServiceFactory {
    
    /**
     * 获取ApiService实例
     */
    @JvmStatic
    fun createApiService(): ApiService {
        // List order sets the order in which the two interceptors are handed to RetrofitBuilder.
        val interceptors = listOf<Interceptor>(
            firstInterceptor,
            secondInterceptor
        )
        AppConfig.checkRelease()
        // The cast throws ClassCastException if the created object is not an ApiService.
        return RetrofitBuilder.createService(
            interceptors = interceptors.toMutableList(),
            service = ApiService::class.java,
            baseUrl = ServerConfig.baseUrl,
            connectTimeout = 5L,
            readTimeout = 5L
        ) as ApiService
    }

    private val firstInterceptor by lazy { ApiClient() }
    private val secondInterceptor by lazy { TimingInterceptor() }
}
