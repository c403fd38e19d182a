/*
 * Shows a banner row in which a ViewPager2 backed by a LoopingCoverAdapter pages through covers,
 * and a page indicator follows the selected page. bind refills the adapter from the row item and
 * then jumps to the cover the indicator already marks. The page-change callback maps virtual pager
 * positions back to real indexes before updating the indicator.
 */
package app.recommend

import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.adapter.ItemViewHolder
import app.binding.PagerIndicatorBinding
import app.widget.callbacks.PageIndicatorUpdater
import com.ellevan.romance.databean.PrireLinListBean

class BannerHolder(override val binding: PagerIndicatorBinding) : ItemViewHolder<PrireLinListBean>(binding) {

    /**
     * Lazy, but first read in init, so it exists from construction.
     */
    private val pagerAdapter by lazy {
        LoopingCoverAdapter()
    }

    init {
        binding.pager.run {
            // Keeps one page on each side attached, so DepthPageTransformer has neighbours to
            // scale.
            offscreenPageLimit = 1
            adapter = pagerAdapter
            setPageTransformer(
                CompositePageTransformer().apply {
                    addTransformer(DepthPageTransformer())
                }
            )
            registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        binding.indicator.let { indicator ->
                            val pageCount = pagerAdapter.items.size
                            val index = pagerAdapter.toRealPosition(position)
                            // Skips the update when the indicator already shows this count and
                            // index, for example when bind lands on the page the indicator already
                            // marks.
                            if (indicator.pageCount == pageCount && indicator.index == index) {
                                return
                            }
                            indicator.post(PageIndicatorUpdater(indicator, pageCount, index))
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {}
                }
            )
        }
    }

    override fun bind(position: Int, item: PrireLinListBean) {
        pagerAdapter.run {
            val list = item.items
            // Clearing first means a null item list leaves the banner empty instead of keeping the
            // previous row's covers.
            items.clear()
            if (list != null) {
                items.addAll(list)
            }
            notifyDataSetChanged()

            // With 3 covers and indicator index 1, initialPosition gives 1073741823 + 1, which
            // maps back to 1 by modulo, so a rebind keeps the same cover.
            val index = binding.indicator.index
            val itemIndex = initialPosition(index)
            binding.pager.setCurrentItem(itemIndex, false)
        }
    }
}
