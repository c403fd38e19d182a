/*
 * Click handler for the header's key counter; the shop opens from the header's context, whatever
 * view was tapped.
 */
package callback

import android.view.View
import com.ellevan.romance.ui.widget.HeaderCurrencyView
import com.ellevan.romance.utils.RouteUtils

/**
 * A tap on the header's keys opens the shop on keys (prop two).
 */
class KeyClickAction(private val headerView: HeaderCurrencyView) : (View) -> Unit {
    override fun invoke(view: View) {
        RouteUtils.openPurchase(headerView.context, propType = 2)
    }
}
