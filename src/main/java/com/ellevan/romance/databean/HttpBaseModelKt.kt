/*
 * Turns a decoded HttpBaseModel into either its data or a thrown ApiException inside a coroutine,
 * and builds Retrofit error responses. execute resolves at once. It succeeds only when there is no
 * error and the status is 200. Otherwise it takes the code from the error, or 403 if there is
 * none. A 401 may first trigger the app-wide unauthorized dispatch.
 */
@file:JvmName("HttpBaseModelKt")

package com.ellevan.romance.databean

import com.ellevan.romance.http.ApiException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import login.sAppLaunch
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

// -------------------      http call with base result with data        --------------------

// convert HttpBaseModel result to data or Throwable
suspend fun <T> HttpBaseModel<T>.execute(notifyUnauthorized :Boolean = true): T {
    val response = this
    return suspendCancellableCoroutine { continuation ->
        val error = response.error
        // A status of 200 that comes with a non-null error still counts as a failure.
        if (error == null && response.status == 200) {
            try {
                @Suppress("UNCHECKED_CAST")
                continuation.resume(response.data as T)
            } catch (e:Exception) {
                continuation.resumeWithApiException(ApiException(-100, e.message!!))
            }
        } else {
            // Example: a null error with status 500 gives code 403, not 500, because only the
            // error's status is read.
            val code =error?.status ?: 403
            if (code == 401 && notifyUnauthorized) {
                // The callback receives the user's choice; only 3 relaunches login, and other
                // values do nothing.
                val block:(Int) ->Unit = {
                    when(it) {
                        // 3: the user chose to log in again
                        3 -> sAppLaunch.launchResumeLogin()
                    }
                }
                sAppLaunch.dispatchUnauthorizedAsync(block)
            }
            val desc = error?.description
            continuation.resumeWithApiException(ApiException(code, desc))
        }
    }
}

fun <T> Continuation<T>.resumeWithApiException(e: ApiException) {
    val message =e.message
    if (message != null) {
    }
    resumeWithException(e)
}

/**
 * Creates an instance of [retrofit2.Response] for the provided http [code] and [body]
 */
fun <T> error(code: Int, body: ResponseBody): retrofit2.Response<T> {
    // Example: code 404 passes, while 200 throws IllegalArgumentException before any response is
    // built.
    require(code >= 400) { "code < 400: $code" }
    // Response.Builder needs a code, message, protocol and request, so a fixed local request URL
    // is supplied.
    val response = Response.Builder()
        .code(code)
        .message("error")
        .protocol(Protocol.HTTP_1_1)
        .request(Request.Builder().url("http://localhost/").build())
        .build()
    return retrofit2.Response.error(body, response)
}
