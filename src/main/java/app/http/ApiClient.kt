/*
 * Copies each outgoing request into a builder, adds identity headers from UserSession, fixed app
 * and channel values, and device details from DeviceUtils and Build, then passes the rebuilt
 * request down the chain.
 */
package app.http

import android.os.Build
import android.text.TextUtils

import app.account.UserSession
import app.config.ReaderPrefs
import app.util.DeviceUtils

import java.net.URLEncoder

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Adds the session, app and device headers to every request.
 */
class ApiClient : Interceptor {
    
    @Override
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val uid = UserSession.uid
        val token = UserSession.token
        // Both uid and token must be non-empty. If either one is null or empty, neither header is
        // added and the request goes out without a session.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            builder.addHeader("uid", uid)
            builder.addHeader("token", token)
        }

        builder.addHeader("app_package_name", DeviceUtils.getPackageName())
        builder.addHeader("app_channel", "gplay")
        builder.addHeader("app_version", "android_2.0.7")
        builder.addHeader("app_version_code", DeviceUtils.versionCode2.toString())
        // The value is URL-encoded because header values must be ASCII. Release 14, for example,
        // gives android14.
        builder.addHeader(
            "app_system",
            URLEncoder.encode("android" + Build.VERSION.RELEASE, "UTF-8")
        )
        // A missing referrer or device id is sent as an empty value, so the header name is still
        // present.
        builder.addHeader("sub_channel", ReaderPrefs.installReferrer ?: "")
        builder.addHeader("multi_device_login_type", "0")
        builder.addHeader("device_type", "1")
        builder.addHeader("device_id", DeviceUtils.getDeviceId() ?: "")
        builder.addHeader("device_info", Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.BOARD)
        val request: Request = builder.build()
        try {
            return chain.proceed(request)
        } catch (e: Exception) {
            throw e
        }
    }

}
