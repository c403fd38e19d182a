/*
 * Pager adapter with one page per entry in host.categories. Position 0 always gets a
 * TxtClassicFragment with no category. Every other position gets a TxtClassicFragment2 carrying
 * that entry's book_category, so the first entry's category is never used.
 */
package reading

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ellevan.baselibrary.base.binding.BaseBindingFragment
import com.ellevan.romance.ui.reading.text.TxtBookFragment
import com.ellevan.romance.ui.reading.text.TxtClassicFragment
import com.ellevan.romance.ui.reading.text.TxtClassicFragment2

class ChapterPagerAdapter(private val host: TxtBookFragment) : FragmentStateAdapter(host) {
    override fun createFragment(position: Int): Fragment {
        val tag = host.TAG
        val fragment: BaseBindingFragment<*>
        if (position == 0) {
            fragment = TxtClassicFragment()
        } else {
            val newInstance = TxtClassicFragment2()
            // Categories are read when the page is created, so the list must still hold this
            // position at that moment.
            val entry = host.categories[position]
            val category = entry.book_category
            newInstance.bookCategory = category
            fragment = newInstance
        }
        return fragment
    }

    override fun getItemCount(): Int {
        val size = host.categories.size
        return size
    }
}
