/*
 * Forwards each of the four action-bar click callbacks to the wrapped listener and does nothing
 * when that listener is null.
 */
package ui.listeners

import com.ellevan.baselibrary.widget.actionBar.ActionBarView.OnBarClickListener

class ActionBarListenerWrapper(val listener: OnBarClickListener?) : OnBarClickListener {
    override fun onLeftIconClick() {
        listener?.onLeftIconClick()
    }

    override fun onWebBackClick() {
        listener?.onWebBackClick()
    }

    override fun onRightTextClick() {
        listener?.onRightTextClick()
    }

    override fun onTitleClick() {
        listener?.onTitleClick()
    }
}
