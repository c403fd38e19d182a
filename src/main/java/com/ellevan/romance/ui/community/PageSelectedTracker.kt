/*
 * Sends one analytics event per selected pager page, tagging the task page with an upstream
 * parameter.
 */
package com.ellevan.romance.ui.community

import app.analytics.trackEvent
import androidx.viewpager2.widget.ViewPager2

/** CommunityFragment 的页面切换埋点。 */
class PageSelectedTracker : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // Other positions send nothing.
        when (position) {
            0 -> trackEvent("activitypage_show", null)
            1 -> trackEvent("taskpage_show", listOf("upstream" to "topright"))
        }
    }
}
