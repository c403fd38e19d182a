package com.ellevan.romance.ui.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.launch.PushCallback
import app.profile.upload.ApiErrorHandler
import app.profile.upload.ProfileRetryOnError
import app.profile.upload.UpdateProfileCoroutine
import app.profile.upload.UserAccountHandler
import app.request.DelayedLoginCoroutine
import app.request.LoginErrorHandler
import app.request.LoginFailureCallback
import app.request.LoginFlow
import app.request.ProfileUpdateCoroutine
import app.request.ProfileUpdateFailureCallback
import app.util.ResourceHelper
import com.ellevan.baselibrary.base.mvvm.BaseViewModel
import com.ellevan.romance.databean.EditUserProfileRequest
import com.ellevan.romance.databean.LoginRequest
import com.ellevan.romance.databean.UserAccount
import tracking.AnalyticsConfig
import tracking.ConversionTracker
import tracking.EventTracker

/**
 * Login state holder. stateLiveData carries 2 for failure and 6 for Google success.
 */
open class UserViewModel : BaseViewModel() {

    private val tag = "UserViewModel"

    val maxRetries = 3
    /**
     * Counts down from maxRetries. The check in loadWithRetry allows maxRetries + 1 attempts, for
     * example 3, 2, 1 and 0, and the count is never reset here.
     */
    var retryCount = maxRetries

    val stateLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    val loadingLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    // Update profile for new users
    fun updateUserProfile(type: Int, request: EditUserProfileRequest) {
        // The two branches differ only in whether an avatar is set. A request with an avatar goes
        // through the upload path with retry-on-error handling.
        val avatar = request.avatar
        if (!avatar.isNullOrEmpty()) {
            PushCallback.launchScoped(
                UpdateProfileCoroutine(this, request, type),
                ProfileRetryOnError(request)
            )
        } else {
            // No avatar means only the profile fields are updated, with no coroutine scope passed.
            PushCallback.launchScoped(
                ProfileUpdateCoroutine(request, null),
                ProfileUpdateFailureCallback(null),
                coroutineScope = null
            )
        }
    }

    // Final step after a failed account load
    fun finishLoading(hideLoading: Boolean) {
        // The loading indicator is hidden only when it was shown, but failure state 2 is always
        // posted.
        if (hideLoading) {
            loading.postValue(false) // Hide loading
        }
        stateLiveData.postValue(2)
    }

    /**
     * Loads the user account after the given delay while retries are left.
     */
    fun loadWithRetry(
        showLoading: Boolean = false,
        delayMillis: Long = 0L
    ) {
        // The count is decremented before launching, so after the last allowed try further calls
        // do nothing.
        if (retryCount >= 0) {
            retryCount--
            if (showLoading) {
                loading.postValue(true) // Show loading
            }

            val scope = viewModelScope
            val accountHandler = UserAccountHandler(showLoading, this)
            val errorHandler = ApiErrorHandler(this, showLoading)

            // Retry loading user account
            trackJob(
                PushCallback.launchScoped(
                    // First handler
                    DelayedLoginCoroutine(
                        delayMillis,
                        accountHandler
                    ),

                    // Second handler for errors
                    LoginErrorHandler(
                        errorHandler
                    ),

                    // Coroutine scope
                    coroutineScope = scope
                )
            )
        }
    }

    // Login with Google
    fun loginWithGoogle(
        id: String,
        idToken: String,
        email: String?,
        avatar: String?,
        name: String?
    ) {
        // Loading is shown here and hidden in both the success and error callbacks, so any new
        // path must also hide it.
        loading.postValue(true)
        val request = LoginRequest.googleLogin(id, idToken, email, avatar)
        val scope = viewModelScope

        // For a new third-party account, the profile is filled from the Google data and the
        // sign-up events are logged. A null account only posts success.
        val onSuccess = { account: UserAccount? ->
            loading.postValue(false)
            stateLiveData.postValue(6)

            // If new third-party user, fill the profile from the Google account
            if (account?.has_new_third == true) {
                updateUserProfile(2, EditUserProfileRequest().apply {
                    this.email = email
                    this.avatar = avatar
                    user_name = name
                })

                // Track conversion
                ConversionTracker.track("j88llw")

                // Track sign up
                EventTracker.instance.logEvent("sign_up", null)

                // Reset
                AnalyticsConfig.reset()
            }
        }

        // Any login failure shows the fixed toast resource and posts 2, which makes the dialog
        // dismiss.
        val onError = { exception: Exception ->
            loading.postValue(false)
            ResourceHelper.showResToast(2131951817)
            stateLiveData.postValue(2)
        }

        // The job is tracked and runs in viewModelScope, so it ends if the view model is cleared.
        trackJob(
            PushCallback.launchScoped(
                LoginFlow(request, onSuccess),
                LoginFailureCallback(onError),
                coroutineScope = scope
            )
        )
    }
}
