/*
 * Makes a TabLayout follow a ViewPager2 by selecting the tab whose index matches the selected
 * page.
 */
package app.ui

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

class PageTabSync(private val tabLayout: TabLayout) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // Skips the tab that is already selected, and skips pages with no matching tab.
        if (tabLayout.selectedTabPosition != position && position < tabLayout.tabCount) {
            tabLayout.getTabAt(position)?.select()
        }
    }
}
