// Stand-in for Facebook Login (com.facebook.android:facebook-login, not served here). With no Facebook
// app or server here, a login ends with onCancel, unless a test set one of the two switches first:
//   LoginManager.standInAccessToken = AccessToken(...)  the login succeeds with that token, which
//                                                       becomes the current one;
//   LoginManager.standInError = "message"                the login ends with onError(message).
// The result travels as in the SDK: posted on the main looper to the CallbackManager under the login
// request code, which hands it to the callback given to registerCallback.
package com.facebook.login

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl

class LoginManager private constructor() {

    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>?) {
        if (callbackManager !is CallbackManagerImpl) {
            throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
        }
        callbackManager.registerCallback(LOGIN_REQUEST_CODE) { resultCode, data ->
            onActivityResult(resultCode, data, callback)
        }
    }

    fun logInWithReadPermissions(fragment: Fragment, callbackManager: CallbackManager, permissions: Collection<String>) {
        val data = Intent().putStringArrayListExtra(EXTRA_PERMISSIONS, ArrayList(permissions))
        standInError?.let { data.putExtra(EXTRA_ERROR, it) }
        val resultCode = if (standInAccessToken != null || standInError != null) Activity.RESULT_OK else Activity.RESULT_CANCELED
        Handler(Looper.getMainLooper()).post {
            callbackManager.onActivityResult(LOGIN_REQUEST_CODE, resultCode, data)
        }
    }

    fun logOut() {
        // Only the current access token is cleared here; the SDK's logOut also clears the current
        // authentication token and profile.
        AccessToken.setCurrentAccessToken(null)
    }

    private fun onActivityResult(resultCode: Int, data: Intent?, callback: FacebookCallback<LoginResult>?): Boolean {
        val error = data?.getStringExtra(EXTRA_ERROR)
        val token = standInAccessToken
        when {
            error != null -> callback?.onError(FacebookException(error))
            resultCode == Activity.RESULT_OK && token != null -> {
                AccessToken.setCurrentAccessToken(token)
                // Every requested permission counts as granted, and none as denied; the SDK
                // reports the permissions the user actually granted and declined.
                val granted = data?.getStringArrayListExtra(EXTRA_PERMISSIONS)?.toSet() ?: emptySet()
                callback?.onSuccess(LoginResult(token, null, granted, emptySet()))
            }
            else -> callback?.onCancel()
        }
        return true
    }

    companion object {
        private const val LOGIN_REQUEST_CODE = 64206
        private const val EXTRA_PERMISSIONS = "com.facebook.login.permissions"
        private const val EXTRA_ERROR = "com.facebook.login.error"
        private val instance = LoginManager()

        @JvmStatic
        @Volatile
        var standInAccessToken: AccessToken? = null

        @JvmStatic
        @Volatile
        var standInError: String? = null

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
