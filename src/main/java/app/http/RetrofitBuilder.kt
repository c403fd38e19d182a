/*
 * Builds and caches one OkHttp client and Retrofit service per combination of base URL, interface
 * name and timeouts, so repeated calls with the same arguments return the same proxy.
 * createService is synchronized, so two threads asking for the same key cannot both build it.
 */
package app.http

import com.google.gson.Gson

import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitBuilder {

    private val serviceCache: MutableMap<String, BaseApi> = LinkedHashMap()
    /**
     * Public and keyed the same way as serviceCache, so callers can reach the client behind a
     * given service.
     */
    val clientCache: MutableMap<String, OkHttpClient> = LinkedHashMap()

    /**
     * @param baseUrl 请求地址
     * @param interceptors 自定义拦截器
     * @param connectTimeout 连接超时 (s)
     * @param readTimeout 读取超时 (s)
     */
    @Synchronized
    fun createService(
        interceptors: MutableList<Interceptor>?,
        service: Class<*>,
        baseUrl: String,
        connectTimeout: Long,
        readTimeout: Long
    ): BaseApi {
        // A base URL B, ApiService, 10 and 20 give the key B-app.http.ApiService-10-20.
        // Interceptors are not part of the key, so a later call with the same key returns the
        // first service together with its interceptors.
        val key = String.format("%s-%s-%s-%s", baseUrl, service.getName(), connectTimeout, readTimeout)
        if (!serviceCache.containsKey(key)) {
            // Non-positive timeouts fall back to 5 seconds, but the pool keep-alive uses the raw
            // sum. Timeouts of 15 and 20 keep idle connections for 35 s, while 0 and 0 keep them
            // for 10 s.
            val builder = OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(if (connectTimeout > 0) connectTimeout else 5, TimeUnit.SECONDS)
                .readTimeout(if (readTimeout > 0) readTimeout else 5, TimeUnit.SECONDS)
                .connectionPool(
                    ConnectionPool(
                        10,
                        Math.max(connectTimeout + readTimeout, 10),
                        TimeUnit.SECONDS
                    )
                )
            // Custom interceptors are added first, so the BASIC logger added after them sees the
            // headers they set.
            if (interceptors != null) {
                for (interceptor in interceptors) builder.addInterceptor(interceptor)
            }
            val httpLoggingInterceptor =
                HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
            builder.addInterceptor(httpLoggingInterceptor)
            val client = builder.build()
            client.dispatcher.maxRequestsPerHost = 40
            clientCache.put(key, client)
            val retrofit: Retrofit = Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
            serviceCache.put(
                key, retrofit.create(
                    service
                ) as BaseApi
            )
        }
        // The key is always present here, because the branch above stores a service whenever the
        // key is missing.
        return serviceCache[key]!!
    }

}
