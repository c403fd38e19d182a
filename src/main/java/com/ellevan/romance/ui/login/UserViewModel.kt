package com.ellevan.romance.ui.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.UserAccountFetcher
import app.launch.PushCallback
import app.profile.upload.ApiErrorHandler
import app.profile.upload.ClearLoadingState
import app.profile.upload.LoginErrorHandler
import app.profile.upload.RetryLoginAction
import app.profile.upload.ProfileRetryOnError
import app.profile.upload.UpdateProfileCoroutine
import app.profile.upload.UserAccountHandler
import app.request.delayedLogin
import app.request.LoadingResetErrorHandler
import app.request.LogoutAndClearCache
import app.request.LoginFlow
import app.request.updateProfile
import app.request.ApiErrorCallback
import app.util.ResourceHelper
import com.ellevan.baselibrary.base.mvvm.BaseViewModel
import com.ellevan.romance.R
import com.ellevan.romance.databean.EditUserProfileRequest
import com.ellevan.romance.databean.LoginRequest
import com.ellevan.romance.databean.UserAccount
import app.analytics.AnalyticsConfig
import app.analytics.trackEvent
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

/**
 * Login state holder. stateLiveData2 carries 1 for an account ready at launch, 2 for failure and 5/6 for
 * Facebook/Google success; the base stateLiveData is the loading flag.
 */
open class UserViewModel : BaseViewModel() {

    private val tag = "UserViewModel"

    val maxRetries = 3
    /**
     * Counts down from maxRetries. The check in loadWithRetry allows maxRetries + 1 attempts, for
     * example 3, 2, 1 and 0, and the count is never reset here.
     */
    var retryCount = maxRetries

    val stateLiveData2: MutableLiveData<Int> by lazy {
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
                { updateProfile(request, null) },
                ApiErrorCallback(null),
                scope = null
            )
        }
    }

    // Final step after a failed account load
    fun finishLoading(hideLoading: Boolean) {
        // The loading indicator is hidden only when it was shown, but failure state 2 is always
        // posted.
        if (hideLoading) {
            stateLiveData.postValue(false) // Hide loading
        }
        stateLiveData2.postValue(2)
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
                stateLiveData.postValue(true) // Show loading
            }

            val scope = viewModelScope
            val accountHandler = UserAccountHandler(showLoading, this)
            val errorHandler = ApiErrorHandler(this, showLoading)

            // Retry loading user account
            trackJob(
                PushCallback.launchScoped(
                    // First handler
                    { delayedLogin(
                        delayMillis,
                        accountHandler
                    ) },

                    // Second handler for errors
                    LoadingResetErrorHandler(
                        errorHandler
                    ),

                    // Coroutine scope
                    scope = scope
                )
            )
        }
    }

    // Saves the edited profile; loadingLiveData then tells the edit dialog it is done
    fun editUserProfile(request: EditUserProfileRequest) {
        stateLiveData.postValue(true)
        trackJob(
            PushCallback.launchScoped(
                { updateProfile(request, ClearLoadingState(this@UserViewModel)) },
                ApiErrorCallback(LoginErrorHandler(this@UserViewModel)),
                scope = viewModelScope
            )
        )
    }

    // Logs out, clears the session and logs in again by device (stateLiveData2 1 or 2 follows)
    fun retryLogin() {
        stateLiveData.postValue(true)
        trackJob(
            PushCallback.launchScoped(
                { LogoutAndClearCache(RetryLoginAction(this@UserViewModel)).logout() },
                ApiErrorCallback(LoginErrorHandler(this@UserViewModel)),
                scope = viewModelScope
            )
        )
    }

    /**
     * A user who is already logged in needs no login at launch: the stored account is refreshed
     * (the main screen's startup dialogs read it), then it is ready, also when the refresh fails.
     */
    fun loadStatus() {
        trackJob(PushCallback.launchScoped({ UserAccountFetcher().fetch() }, onFinally = { stateLiveData2.postValue(1) }, scope = viewModelScope))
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
        stateLiveData.postValue(true)
        val request = LoginRequest.googleLogin(id, idToken, email, avatar)
        val scope = viewModelScope

        // For a new third-party account, the profile is filled from the Google data and the
        // sign-up events are logged. A null account only posts success.
        val onSuccess = { account: UserAccount? ->
            stateLiveData.postValue(false)
            stateLiveData2.postValue(6)

            // If new third-party user, fill the profile from the Google account
            if (account?.has_new_third == true) {
                updateUserProfile(2, EditUserProfileRequest().apply {
                    this.email = email
                    this.avatar = avatar
                    user_name = name
                })

                // Track conversion
                Adjust.trackEvent(AdjustEvent("j88llw"))

                // Track sign up
                trackEvent("sign_up", null)

                // Reset
                AnalyticsConfig.reset()
            }
        }

        // Any login failure shows the fixed toast resource and posts 2, which makes the dialog
        // dismiss.
        val onError = { exception: Exception ->
            stateLiveData.postValue(false)
            ResourceHelper.showResToast(R.string.operation_failed)
            stateLiveData2.postValue(2)
        }

        // The job is tracked and runs in viewModelScope, so it ends if the view model is cleared.
        trackJob(
            PushCallback.launchScoped(
                LoginFlow(request, onSuccess),
                LoadingResetErrorHandler(onError),
                scope = scope
            )
        )
    }
}
