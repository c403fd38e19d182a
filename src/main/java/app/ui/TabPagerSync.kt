/*
 * Moves a ViewPager2 to the page whose index matches each newly selected tab; reselection and
 * unselection do nothing.
 */
package app.ui

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

class TabPagerSync(private val pager : ViewPager2) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {}
    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab != null) {
            // When paired with PageTabSync, the page change that results finds its tab already
            // selected, so the two listeners do not loop.
            pager.currentItem = tab.position
        }
    }
}
