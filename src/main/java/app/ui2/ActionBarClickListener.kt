/*
 * Forwards any click on its view to the action bar's title-click listener and does nothing while
 * the bar has no listener set.
 */
package app.ui2

import android.view.View
import com.ellevan.baselibrary.widget.actionBar.ActionBarView

class ActionBarClickListener(val actionBar: ActionBarView) : View.OnClickListener {
    override fun onClick(v: View) {
        val listener = actionBar.getBarClickListener()
        if (listener != null) {
            listener.onTitleClick()
        }
    }
}
