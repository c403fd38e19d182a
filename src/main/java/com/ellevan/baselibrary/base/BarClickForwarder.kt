/*
 * Sits between ActionBarView and the activity's own listener.
 */
package com.ellevan.baselibrary.base

import com.ellevan.baselibrary.widget.actionBar.ActionBarView

/**
 * The activity's bar listener; without one, the bar's back icons go back.
 */
class BarClickForwarder(
    private val listener: ActionBarView.OnBarClickListener?,
    private val activity: BaseActivity
) : ActionBarView.OnBarClickListener {
    override fun onLeftIconClick() {
        // The listener's Unit result is non-null, so going back happens only when no listener is
        // set, not after the listener runs.
        listener?.onLeftIconClick() ?: activity.onBackPressedDispatcher.onBackPressed()
    }

    override fun onWebBackClick() {
        listener?.onWebBackClick() ?: activity.onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Right text and title taps do nothing without a listener.
     */
    override fun onRightTextClick() {
        listener?.onRightTextClick()
    }

    override fun onTitleClick() {
        listener?.onTitleClick()
    }
}
