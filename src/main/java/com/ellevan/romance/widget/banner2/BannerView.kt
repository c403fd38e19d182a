/*
 * Shows a horizontally paged image carousel built from a list of BannerBean items, with a row of
 * dot indicators overlaid at the bottom centre. setAdverts installs the data, turns on loop mode
 * when there is more than one item, jumps the pager to a large starting page and starts the timer.
 * In loop mode the adapter reports Int.MAX_VALUE pages and maps each position back to an item with
 * a modulo. Each page change grows or trims the dot row and marks the dot at position modulo the
 * data size. The WeakMainHandler tick calls onTimeout, which advances one page and schedules the
 * next tick, while attaching to and detaching from the window restart and cancel that chain.
 */
package com.ellevan.romance.widget.banner2

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.BaseListAdapter
import app.analytics.trackEvent
import app.storage2.ViewClickUtils
import app.storage2.WeakMainHandler
import app.storage2.WeakMainHandler.TimeoutListener
import app.ui.dpToPx
import app.ui.dpToPxFloat
import app.ui.getDrawableCompat
import app.ui.setVisible
import app.util.DeepLinkRouter
import app.util.loadImg
import com.google.android.material.imageview.ShapeableImageView
import com.ellevan.romance.R
import com.ellevan.romance.databean.BannerBean
import kotlin.math.abs

/**
 * 轮播图。
 *
 * - 翻页时自动更新指示点。
 * - 无限滚动：数据项数量超过1个，自动进入无限滚动模式。
 * - 自动滚动：无限滚动时按固定时间间隔自动翻页。
 */
class BannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), TimeoutListener {

    /**
     * Assigned only in setAdverts with a non-empty list; the page callback reads its size for
     * the index modulo.
     */
    private lateinit var mBannerData: List<BannerBean>

    /**
     * 是否开启循环滚动。
     */
    private var loopEnabled: Boolean = false

    /**
     * 自动翻页时间间隔，以毫秒为单位
     */
    private var intervalMillis: Long = 3000L

    //用于无限滚动的处理程序
    private val tickHandler by lazy { WeakMainHandler(this) }

    //适配器
    private val adapter by lazy { BannerAdapter(context) }

    //幻灯片放映的视图
    private val viewPager = ViewPager2(context)

    // 视图指示器
    private val indicatorLayout = LinearLayout(context)

    /**
     * The pager fills the whole view, and the indicator row is drawn on top of it because it is
     * added second.
     */
    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        indicatorLayout.orientation = LinearLayout.HORIZONTAL
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        params.bottomMargin = 6.dpToPx(context)
        addView(indicatorLayout, params)

        viewPager.adapter = adapter
        // The callback reads mBannerData, so it must not run before setAdverts has assigned a
        // non-empty list.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Maps the virtual page to a data index; for example, position 1073741820 with 4
                // items gives index 0.
                val index = position % mBannerData.size
                val dataSize = mBannerData.size
                // A single item shows no dots.
                if (dataSize <= 1) {
                    indicatorLayout.setVisible(false)
                } else {
                    indicatorLayout.setVisible(true)
                    val lastCount = indicatorLayout.childCount
                    val diff = abs(lastCount - dataSize)
                    // Adds only the missing dots, so the row's length matches the data size.
                    if (dataSize > lastCount) {
                        repeat(diff) {
                            val view = View(context)
                            val drawable = StateListDrawable()
                            // The selected state uses the selected drawable, and both the
                            // unselected state and the empty state set fall back to the normal
                            // drawable.
                            drawable.addState(
                                intArrayOf(android.R.attr.state_selected),
                                getDrawableCompat(R.drawable.banner_indicator_selected, view.context)
                            )
                            drawable.addState(
                                intArrayOf(-android.R.attr.state_selected),
                                getDrawableCompat(R.drawable.banner_indicator_normal, view.context)
                            )
                            drawable.addState(
                                intArrayOf(),
                                getDrawableCompat(R.drawable.banner_indicator_normal, view.context)
                            )
                            val size = 5.dpToPx(view.context)
                            // Each dot is a 5 dp square with 2.5 dp margins on both sides,
                            // converted to whole pixels.
                            val params = MarginLayoutParams(size, size)
                            //间距 2.5
                            params.leftMargin = 2.5f.dpToPxFloat(view.context).toInt()
                            params.rightMargin = 2.5f.dpToPxFloat(view.context).toInt()

                            indicatorLayout.addView(view, params)
                            view.background = drawable
                            view.isSelected = false
                        }
                    } else {
                        if (dataSize < lastCount) {
                            indicatorLayout.removeViews(dataSize - 1, diff)
                        }
                    }
                    //设置选择
                    for (i in 0 until indicatorLayout.childCount) {
                        val child = indicatorLayout.getChildAt(i)
                        if (i == index) {
                            if (!child.isSelected) {
                                child.isSelected = true
                            }
                        } else if (child.isSelected) {
                            child.isSelected = false
                        }
                    }
                }
            }
        })
    }

    /**
     * Called by the tick handler; it advances one virtual page and re-arms the next tick, so the
     * chain keeps running until the handler's messages are removed.
     */
    override fun onTimeout() {
        var nextPosition = viewPager.currentItem + 1
        if (nextPosition < 0) nextPosition = 0
        viewPager.setCurrentItem(nextPosition)
        tickHandler.sendEmptyMessageDelayed(0, intervalMillis)
    }

    /**
     * 设置数据。
     */
    fun setAdverts(data: List<BannerBean>?) {
        // Clears any pending tick first, so a repeat call does not leave an older tick queued
        // alongside the new one.
        tickHandler.removeCallbacksAndMessages(null)
        if (data.isNullOrEmpty()) {
            // Null or empty data hides the whole banner and leaves the earlier data and loop flag
            // unchanged.
            setVisible(false)
            return
        }
        setVisible(true)
        mBannerData = data
        loopEnabled = data.size > 1
        adapter.setItems(data)
        // Starts near the middle of the Int range, rounded down to a multiple of the data size, so
        // the first page shows item 0 with room to swipe both ways; for example, 1073741823 with 4
        // items has remainder 3, giving 1073741820.
        val initPosition = if (loopEnabled) {
            val mid = Int.MAX_VALUE / 2
            val midRemainder = mid % mBannerData.size
            mid - midRemainder
        } else 0
        // Jumps to the start page without animation.
        viewPager.setCurrentItem(initPosition, false)

        if (loopEnabled) {
            tickHandler.sendEmptyMessageDelayed(0, intervalMillis)
        }
    }

    /**
     * Restarts the tick chain when the view returns to the window in loop mode.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing first keeps a single pending tick when attach follows a setAdverts call that
        // already scheduled one.
        if (loopEnabled) {
            tickHandler.removeCallbacksAndMessages(null)
            tickHandler.sendEmptyMessageDelayed(0, intervalMillis)
        }
    }

    /**
     * Stops the tick chain while the view is off the window; onAttachedToWindow restarts it in
     * loop mode.
     */
    override fun onDetachedFromWindow() {
        tickHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    /**
     * Supplies image pages; in loop mode it reports Int.MAX_VALUE items and folds positions back
     * into the list.
     */
    class BannerAdapter(context: Context) : BaseListAdapter<RecyclerView.ViewHolder, BannerBean>() {

        init {
            this.context = context
        }

        class BannerImageHolder(view: ShapeableImageView) : RecyclerView.ViewHolder(view)

        override fun getItemCount(): Int {
            val dataSize = getSize()
            /**
             * More than one item yields the virtual count, while zero or one item yields the real
             * size.
             */
            return if (dataSize > 1) Int.MAX_VALUE else dataSize
        }

        override fun getItem(position: Int): BannerBean {
            // Uses the virtual count as the loop signal; for example, position 7 with 3 items
            // resolves to item 1.
            val realPosition = if (itemCount == Int.MAX_VALUE) position % getSize() else position
            return super.getItem(realPosition)
        }

        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The inflated layout's root must be a ShapeableImageView, or the cast throws.
            val view = LayoutInflater.from(context).inflate(R.layout.item_text_banner_image_view, parent, false)
            return BannerImageHolder(view as ShapeableImageView)
        }

        override fun bindItem(holder: RecyclerView.ViewHolder, position: Int, itemData: BannerBean) {
            val imageView = holder.itemView as ShapeableImageView
            imageView.loadImg(itemData.icon, false, R.mipmap.ic_default_thumb)
            // A click routes through the item's goto value and records a click event carrying the
            // item id.
            ViewClickUtils.onClick(imageView) {
                //路由
                DeepLinkRouter.execute(context, itemData.goto)
                //上报 bannerid 点击事件
                trackEvent("textbanner_click", listOf("bannerid" to itemData.id))
            }
        }
    }
}
