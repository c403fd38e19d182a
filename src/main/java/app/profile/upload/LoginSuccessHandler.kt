/*
 * Handles a successful account login: it clears the busy state and posts step 5, and when the
 * account has has_new_third set it collects the user's Facebook profile. Two Graph requests run
 * asynchronously and fill one EditUserProfileRequest: one asks for id, name and email, the other
 * for a 200 by 200 picture URL. The coroutine suspends until both callbacks have fired, then
 * passes the request to updateUserProfile. The sign-up event is then tracked and the analytics
 * config reset.
 */
package app.profile.upload

import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginResult
import com.ellevan.romance.databean.EditUserProfileRequest
import com.ellevan.romance.databean.UserAccount
import com.ellevan.romance.ui.login.UserViewModel

import android.os.Bundle

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import app.analytics.AnalyticsConfig
import app.analytics.trackEvent
import app.launch.PushCallback
import app.ui.toJsonString

class LoginSuccessHandler(
    val model: UserViewModel,
    val result: LoginResult
) : (UserAccount?) -> Unit {
    override fun invoke(account: UserAccount?) {
        // Undoes the true that FacebookLoginCallback posted before the request, then posts step 5
        // to stateLiveData2.
        model.stateLiveData.postValue(false)
        model.stateLiveData2.postValue(5)

        // A null account, or a flag that is not true, skips the profile fetch and the sign-up
        // tracking.
        if (account?.has_new_third == true) {
            PushCallback.launchScoped({
                val userId = result.accessToken.userId
                val profileRequest = suspendCancellableCoroutine<EditUserProfileRequest> { continuation ->
                    var emailRequestSuccess = false
                    var avatarRequestSuccess = false

                    // Both callbacks write into this single object, and whichever finishes second
                    // triggers the resume with everything collected.
                    val profile = EditUserProfileRequest()
                    // Resumes once both Graph requests have completed.
                    fun execute() {
                        if (emailRequestSuccess &&
                            avatarRequestSuccess) {
                            continuation.resume(profile)
                        }
                    }

                    val emailAndNameRequest = GraphRequest.newMeRequest(
                        result.accessToken
                    ) { `object`, _ ->
                        emailRequestSuccess = true

                        // The flag is already set, so a missing response object still counts as
                        // done and leaves email and name unset.
                        if (`object` != null) {
                            `object`.toString()
                            val email = `object`.optString("email")
                            val name = `object`.optString("name")

                            with(profile) {
                                this.email = email
                                this.user_name = name
                            }
                        }

                        execute()
                    }

                    val emailAndNameRequestParameters = Bundle()
                    // Restricting fields to id, name and email makes the me request return those
                    // keys.
                    emailAndNameRequestParameters.putString("fields", "id,name,email")
                    emailAndNameRequest.parameters = emailAndNameRequestParameters
                    emailAndNameRequest.executeAsync()

                    val avatarRequest = GraphRequest(
                        result.accessToken,
                        "$userId/picture",
                        Bundle().apply {
                            // redirect=false asks Graph for JSON describing the picture instead of
                            // the image itself, which is why the URL is read from data.url.
                            putBoolean("redirect", false)
                            putString("height", "200")
                            putString("type", "normal")
                            putString("width", "200")
                        },
                        HttpMethod.GET,
                        GraphRequest.Callback { response ->
                            avatarRequestSuccess = true

                            // On a Graph error avatar is left unchanged; a response without a data
                            // object sets it to null.
                            if (response.error == null) {
                                response.jsonObject?.let {
                                    it.toString()
                                    val data = it.optJSONObject("data")
                                    val url = data?.optString("url")
                                    profile.avatar = url
                                }
                            }

                            execute()
                        }
                    )
                    avatarRequest.executeAsync()
                }

                // Reached only after both callbacks have run, so the profile holds whatever Graph
                // returned.
                model.updateUserProfile(1, profileRequest)
            })

            trackEvent("sign_up", null)
            AnalyticsConfig.reset()
        }

        account?.toJsonString()
    }
}
