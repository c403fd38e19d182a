/*
 * Switches to the community tab and, when index is 0 or 1, sets its pager to that page. It does
 * this directly if the fragment's view is created, and otherwise stores the index in pendingPage.
 */
package com.ellevan.romance.databean.command

import android.content.Context

import com.ellevan.romance.R
import com.ellevan.romance.ui.community.CommunityFragment

import app.binding.TabPagerBaseBinding

class OpenTaskFragment : MainTabRouteCommand() {
    var index: Int = 0
    override fun execute(context: Context): Boolean {
        val fragment = getFragment<CommunityFragment>(R.id.tab_community)
        if (fragment != null && index in 0 until 2) {
            if (fragment.isViewCreated) {
                (fragment.binding as TabPagerBaseBinding).viewPager.setCurrentItem(index)
            } else {
                fragment.pendingPage = index
            }
        }
        jump(context, R.id.tab_community)
        return true
    }
}
