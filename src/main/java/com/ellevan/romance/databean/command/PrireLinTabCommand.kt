/*
 * Selects sub-tab index in the reading fragment if it is live, then switches to the reading tab.
 * Index is passed unchecked.
 */
package com.ellevan.romance.databean.command

import android.content.Context

import com.ellevan.romance.R
import com.ellevan.romance.ui.reading.ReadingFragment

class PrireLinTabCommand : MainTabRouteCommand() {
    var index: Int = 0
    override fun execute(context: Context): Boolean {
        val fragment = getFragment<ReadingFragment>(R.id.tab_reading)
        fragment?.selectTab(index)
        jump(context, R.id.tab_reading)
        return true
    }
}
