package com.applovin.exoplayer2.i

import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.applovin.exoplayer2.c.i_2
import com.facebook.GraphResponse
import com.facebook.gamingservices.ContextChooseDialog
import com.facebook.gamingservices.cloudgaming.DaemonRequest
import com.permissionx.guolindev.request.InvisibleFragment
import com.ellevan.romance.ui.me.purchase.PurchaseActivity
import com.ellevan.romance.ui.reading.visual.PrireLinFragment
import permission.PermissionResultTask

/**
 * One object serves several callback interfaces. The target must have the type the invoked
 * callback casts it to, or a ClassCastException is thrown.
 */
class CallbackRouter(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : i_2.a_2, DaemonRequest.Callback, ActivityResultCallback<Any?>,
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        when (kind) {
            // Kind 3 reloads with loadData(false). Every other kind is treated as a
            // PrireLinFragment.
            3 -> (target as PurchaseActivity).loadData(false)
            else -> (target as PrireLinFragment).viewModel.loadBooks()
        }
    }

    override fun onActivityResult(result: Any?) {
        (target as InvisibleFragment).e(PermissionResultTask(target, result as Boolean))
    }

    override fun onCompleted(response: GraphResponse) {
        ContextChooseDialog.b(target as ContextChooseDialog, response)
    }

    override fun releaseOutputBuffer(buffer: i_2) {
        c_2.a(target as c_2, buffer as k_2)
    }
}
