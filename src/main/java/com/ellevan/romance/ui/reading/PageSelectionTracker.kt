/*
 * Logs one analytics event per page selection: position 0 counts as the visual stories page, and
 * any other position as the text stories page.
 */
package com.ellevan.romance.ui.reading

import app.analytics.trackEvent
import androidx.viewpager2.widget.ViewPager2

class PageSelectionTracker: ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        val eventName = if(position == 0) "visualstoriespage_show" else "textstoriespage_show"
        trackEvent(eventName, null)
    }
}
