package app.http

import app.config.AppConfig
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
    fun getInstance(): ApiService {
        // Order fixes the chain: ApiClient runs before AuthInterceptor on every request.
        val interceptors = listOf<Interceptor>(
            firstInterceptor,
            secondInterceptor
        )
        // Runs on every call, before the Retrofit service is built.
        AppConfig.prepare()
        return RetrofitBuilder.instance.build(
            interceptors = interceptors,
            serviceClass = ApiService::class.java,
            baseUrl = "https://api.example/",
            readTimeoutInSeconds = 5L,
            connectToutInSeconds = 5L
        )
    }

    /**
     * Lazy, so each interceptor is created once and reused by every instance.
     */
    private val firstInterceptor by lazy { ApiClient() }
    private val secondInterceptor by lazy { AuthInterceptor() }
}
