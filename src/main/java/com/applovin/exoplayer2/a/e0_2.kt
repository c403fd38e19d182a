/*
 * Swipe-to-refresh listener whose held object must be a MessageActivity; each pull reloads that
 * activity's messages.
 */
package com.applovin.exoplayer2.a

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ellevan.romance.ui.me.message.MessageActivity

/**
 * [SwipeRefreshLayout.OnRefreshListener]
 */
class e0_2(val c: Any) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        val messageActivity = c as MessageActivity
        messageActivity.loadMessages()
    }
}
