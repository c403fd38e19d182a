// Stand-in for the Facebook SDK (com.facebook.android:facebook-core, not served here): an access token
// and the process-wide current one. LoginManager's stand-in login sets it; logOut clears it.
package com.facebook

class AccessToken(val token: String, val applicationId: String, val userId: String) {
    companion object {
        @Volatile
        private var current: AccessToken? = null

        @JvmStatic
        fun getCurrentAccessToken(): AccessToken? = current

        @JvmStatic
        fun setCurrentAccessToken(accessToken: AccessToken?) {
            current = accessToken
        }
    }
}
