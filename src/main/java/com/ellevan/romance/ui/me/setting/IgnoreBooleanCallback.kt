package com.ellevan.romance.ui.me.setting

/**
 * No-op handler for a boolean UserViewModel LiveData.
 */

object IgnoreBooleanCallback: Function1<Boolean?, Unit> {
    /**
     * Intentionally empty: values from the observed LiveData need no reaction here.
     */
    override fun invoke(p1: Boolean?) {

    }
}
