/*
 * Click listener tied to one tab position: any click calls selectTab with that stored index,
 * whichever view was clicked.
 */
package app.widget.callbacks

import android.view.View
import com.ellevan.romance.widget.VTabLayout

class TabClickListener(
    private val tabLayout: VTabLayout,
    private val tabIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        tabLayout.selectTab(tabIndex, true)
    }
}
