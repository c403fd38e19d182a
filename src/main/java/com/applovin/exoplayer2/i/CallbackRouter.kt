package com.applovin.exoplayer2.i

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ellevan.romance.ui.me.purchase.PurchaseActivity
import com.ellevan.romance.ui.reading.visual.PrireLinFragment

/**
 * Pull-to-refresh listener of the shop or the visual-novel feed; the target must have the type
 * its kind casts it to, or a ClassCastException is thrown.
 */
class CallbackRouter(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        when (kind) {
            // Kind 3 reloads with loadData(false). Every other kind is treated as a
            // PrireLinFragment.
            3 -> (target as PurchaseActivity).loadData(false)
            else -> (target as PrireLinFragment).viewModel.loadBooks()
        }
    }
}
