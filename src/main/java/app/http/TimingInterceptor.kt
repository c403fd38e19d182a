/*
 * Guards and times each call. While LoginHelper reports a login in progress, it throws an
 * IOException for any request outside the two listed paths. Otherwise it measures the round trip
 * and passes slow URLs to StaleUrlEventHandler through PushCallback.
 */
package app.http

import app.config.ReaderPrefs
import app.launch.PushCallback
import app.request.LoginHelper
import app.report.StaleUrlEvent
import app.report.StaleUrlEventHandler

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Cancels requests other than login ones while logging in, and reports responses slower than the configured limit.
 */
class TimingInterceptor : Interceptor {
    private val unauthenticatedPaths = listOf(
        "/api/v2/app/account/login",
        "/api/v2/app/sms/token")
    @Override
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val url: String = chain.request().url.encodedPath
        // The check matches the exact encoded path, so the same route with a trailing slash or
        // another prefix is still blocked.
        if (LoginHelper.isLoggingIn && !unauthenticatedPaths.contains(url)){
            throw IOException("request canceled, url=$url")
        }
        val startTime = System.currentTimeMillis()
        val response = chain.proceed(chain.request())
        
        val endTime = System.currentTimeMillis()
        // The comparison is in milliseconds, so with slowApiTime set to 3000 a call taking 3500 ms
        // is reported.
        if (endTime - startTime > ReaderPrefs.slowApiTime) {
            val staleUrl = response.request.url.toString()
            PushCallback.launchScoped(StaleUrlEvent(staleUrl, startTime, endTime), StaleUrlEventHandler)
        }
        return response
    }
}
