/*
 * Forwards each selected tab index to MainActivity.showFragment and ignores reselects and double
 * taps.
 */
package app.ui3

import com.ellevan.romance.ui.main.MainActivity
import com.ellevan.romance.widget.SwitchTab

class MainTabListener(private val activity: MainActivity) : SwitchTab.TabChangeListener {
    override fun onTabSelected(index: Int) {
        activity.showFragment(index)
    }

    override fun onReselected() {}

    override fun onDoubleTap() {}
}
