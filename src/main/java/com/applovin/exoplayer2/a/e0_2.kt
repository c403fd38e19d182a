package com.applovin.exoplayer2.a

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.applovin.exoplayer2.l.p_2
import com.facebook.internal.ImageRequest
import com.facebook.internal.ImageResponse
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.facebook.login.widget.ProfilePictureView
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.ellevan.romance.ui.me.message.MessageActivity

/**
 * [p_2.a_2], [com.applovin.exoplayer2.e.a_2.d_2],
 * [LoginClient.OnCompletedListener], [ImageRequest.Callback],
 * [SynchronizationGuard.CriticalSection], [SwipeRefreshLayout.OnRefreshListener]
 */
class e0_2(val c: Any) :
    p_2.a_2<Any?>,
    com.applovin.exoplayer2.e.a_2.d_2,
    LoginClient.OnCompletedListener,
    ImageRequest.Callback,
    SynchronizationGuard.CriticalSection<Any?>,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Each override casts c to its own type, so an instance may only be used through the interface
     * matching what c holds.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long = (c as com.applovin.exoplayer2.e.p_2).a(timeUs)
    override fun invoke(listener: Any?) = a_2.p(c as b_2.a_2, listener as b_2)
    override fun onCompleted(response: ImageResponse) = ProfilePictureView.a(c as ProfilePictureView, response)
    override fun onCompleted(result: LoginClient.Result) = LoginFragment.a(c as LoginFragment, result)
    override fun execute(): Any? = WorkInitializer.a(c as WorkInitializer)

    override fun onRefresh() {
        // c must be a MessageActivity; pulling to refresh reloads its messages.
        val messageActivity = c as MessageActivity
        messageActivity.loadMessages()
    }
}
