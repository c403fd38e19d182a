/*
 * Click handler for the header's gem counter; the shop opens from the header's context, whatever
 * view was tapped.
 */
package callback

import android.view.View
import com.ellevan.romance.ui.widget.HeaderCurrencyView
import com.ellevan.romance.utils.RouteUtils

/**
 * A tap on the header's gems opens the shop on gems (prop one).
 */
class GemClickAction(private val headerView: HeaderCurrencyView) : (View) -> Unit {
    override fun invoke(view: View) {
        RouteUtils.openPurchase(headerView.context, propType = 1)
    }
}
