/*
 * Click handler that passes the chapter at its captured position, read from the list at click
 * time, to the adapter's listener if one is set.
 */
package app.recommend

import android.view.View

internal class ItemClickCallback(
    private val adapter: ChapterListAdapter,
    private val position: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.chapterClickListener?.invoke(adapter.chapters[position])
    }
}
