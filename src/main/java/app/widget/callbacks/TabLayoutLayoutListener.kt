/*
 * Global-layout listener that positions each tab's bounds entry over its title view, then moves
 * the indicator to the selected tab. It runs only while the layout's dirty flag is false, and sets
 * the flag to true, so later layout passes skip until something resets it. tabBounds must have at
 * least as many entries as tabHolders.
 */
package app.widget.callbacks

import android.view.ViewTreeObserver
import com.ellevan.romance.widget.VTabLayout

class TabLayoutLayoutListener(
    private val tabLayout: VTabLayout
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val layout = tabLayout
        if (!layout.dirty) {
            layout.dirty = true
            val size = layout.tabHolders.size
            for (i in 0 until size) {
                val holder = layout.tabHolders[i]
                val view = holder.titleView
                val view2 = holder.root
                val x = view.x
                // The title's position is relative to its holder's root, so the root's x and y are
                // added to get the offset within the layout.
                val f = view2.x + x
                val y = view.y
                val f2 = view2.y + y
                val bounds = layout.tabBounds[i]
                val titleWidth = view.width
                val titleHeight = view.height
                val width = bounds.width
                // This centers the bounds over the title. For example, a 100 px title and 20 px
                // bounds give an offset of 40, plus spacingOne.
                val width2 = (titleWidth - width) / 2
                val f3 = f + width2 + layout.spacingOne
                bounds.translationX = f3
                val height = bounds.height
                val height2 = (titleHeight - height) / 2
                val f4 = f2 + height2 + layout.spacingTwo
                bounds.translationY = f4
            }
            // The indicator moves only after all bounds are placed, so it lands on the updated
            // position.
            layout.moveIndicatorTo(layout.selectedIndex)
        }
    }
}
