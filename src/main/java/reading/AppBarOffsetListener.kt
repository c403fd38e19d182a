/*
 * Copies each app-bar offset onto the fragment before calling updateRefreshEnabled, so that method
 * reads the new value rather than the previous one.
 */
package reading

import com.google.android.material.appbar.AppBarLayout
import com.ellevan.romance.ui.reading.text.TxtBookFragment

class AppBarOffsetListener(private val fragment: TxtBookFragment) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val newOffset = verticalOffset
        fragment.verticalOffset = newOffset
        fragment.updateRefreshEnabled()
    }
}
