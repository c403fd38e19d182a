package com.ellevan.romance.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import app.binding.TitleViewBinding
import app.ui.dpToPx
import app.ui.setVisible
import app.widget.callbacks.TabClickListener
import app.widget.callbacks.TabLayoutLayoutListener
import com.ellevan.baselibrary.widget.VTextView
import com.ellevan.romance.R
import com.ellevan.romance.utils.ViewWrapper
import kotlin.math.roundToInt

/**
 * A TabLayout for ViewPager2
 */
class VTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Wraps indicatorView. updateIndicator writes its translationX and width while the pager
     * scrolls, and moveIndicatorTo sets the view itself. It stays null when no vtl_indicator
     * resource is given.
     */
    private var indicator: ViewWrapper? = null

    /**
     * Stored by setupWithViewPager. selectTab writes its currentItem when asked, and its adapter's
     * item count gives the last tab index.
     */
    private var viewPager: ViewPager2? = null

    /**
     * Holds one item view per page. In FIXED mode it is added directly to this layout; in
     * SCROLLABLE mode it goes inside scrollView.
     */
    private var tabContainer: LinearLayout? = null

    /**
     * Created only in SCROLLABLE mode, so it is null in FIXED mode.
     */
    private var scrollView: HorizontalScrollView? = null

    private var indicatorView: View? = null

    internal var dirty: Boolean = false

    /**
     * Index of the highlighted tab, or -1 when none. A value of -1 lets the first selectTab after
     * setup place the indicator, and moveIndicatorTo ignores it.
     */
    internal var selectedIndex: Int = -1

    /**
     * Either SCROLLABLE (0) or FIXED (1), with FIXED as the default. FIXED gives each tab weight 1
     * so the tabs share the width; SCROLLABLE wraps the row in a scroll view.
     */
    private var tabMode = FIXED

    private var unselectedColor = Color.GRAY

    private var selectedColor = Color.BLACK

    /**
     * Text sizes are in pixels. They are applied with COMPLEX_UNIT_PX, so no further scaling
     * happens.
     */
    private var normalTextSize: Int = 14.dpToPx(context)

    private var selectedTextSize: Int = 16.dpToPx(context)

    /**
     * One entry per tab, in tab order, giving the indicator's size and offset for that tab. Setup
     * fills width and height; this class never writes the translations.
     */
    internal val tabBounds: ArrayList<TabBounds> = arrayListOf()

    private var normalBold = false

    private var selectedBold = false

    private var tabPaddingStart = 0

    private var tabPaddingEnd = 0

    /**
     * This extra padding is added only to the first tab's start and the last tab's end, on top of
     * tabPaddingStart and tabPaddingEnd, and only in SCROLLABLE mode.
     */
    private var firstTabPaddingStart = 0

    private var lastTabPaddingEnd = 0

    /**
     * When this is 0, no indicator view is created.
     */
    private var indicatorResId = 0

    private var tabHeight = 0

    /**
     * When positive, every tab's bounds width is this value. Otherwise the width is the measured
     * title width plus tabTextPadding.
     */
    private var fixedTabWidth = 0

    internal var spacingOne = 0

    internal var spacingTwo = 0

    private var tabTextPadding = 0

    /**
     * Same order as tabBounds, so one index is valid for both lists.
     */
    internal val tabHolders: ArrayList<TabHolder> = arrayListOf()

    init {
        // The listener receives this layout. It is registered once, before any tab exists, and is
        // not removed in this class.
        viewTreeObserver.addOnGlobalLayoutListener(TabLayoutLayoutListener(this))
        context.obtainStyledAttributes(attrs, R.styleable.VTabLayout).apply {
            tabMode = getInt(R.styleable.VTabLayout_vtl_tabMode, 1)
            // Color attributes are read as resource ids and resolved through ContextCompat, so
            // they must reference color resources.
            unselectedColor = ContextCompat.getColor(context,
                getResourceId(R.styleable.VTabLayout_vtl_unSelectedColor, android.R.color.darker_gray))
            selectedColor = ContextCompat.getColor(context,
                getResourceId(R.styleable.VTabLayout_vtl_selectedColor, android.R.color.black))
            normalTextSize =
                getDimensionPixelSize(R.styleable.VTabLayout_vtl_normalTextSize,
                    14.dpToPx(context))
            selectedTextSize =
                getDimensionPixelSize(R.styleable.VTabLayout_vtl_selectedTextSize,
                    16.dpToPx(context))
            normalBold = getBoolean(R.styleable.VTabLayout_vtl_normalBold, false)
            selectedBold = getBoolean(R.styleable.VTabLayout_vtl_selectedBold, false)
            tabPaddingStart = getDimensionPixelSize(R.styleable.VTabLayout_vtl_tabPaddingStart, 0)
            tabPaddingEnd = getDimensionPixelSize(R.styleable.VTabLayout_vtl_tabPaddingEnd, 0)
            firstTabPaddingStart = getDimensionPixelSize(R.styleable.VTabLayout_vtl_firstTabPaddingStart, 0)
            lastTabPaddingEnd = getDimensionPixelSize(R.styleable.VTabLayout_vtl_lastTabPaddingEnd, 0)
            indicatorResId = getResourceId(R.styleable.VTabLayout_vtl_indicator, 0)
            fixedTabWidth = getDimensionPixelSize(R.styleable.VTabLayout_vtl_tabWidth, 0)
            tabHeight = getDimensionPixelSize(R.styleable.VTabLayout_vtl_tabHeight, 0)
            spacingOne = getDimensionPixelSize(R.styleable.VTabLayout_vtl_spacingOne, 0)
            spacingTwo = getDimensionPixelSize(R.styleable.VTabLayout_vtl_spacingTwo, 0)
            tabTextPadding = getDimensionPixelSize(R.styleable.VTabLayout_vtl_tabTextPadding, 0)
            getInt(R.styleable.VTabLayout_vtl_selectedIndex, 400)
            recycle()
        }
    }

    /**
     * Create tabs and indicator and add them to this view.
     *
     * @param viewPager ViewPager2 object to bind to.
     * @param tabTitles title list.
     */
    fun setupWithViewPager(viewPager: ViewPager2, tabTitles: List<String>) {
        // Clears the previous setup so that a second call rebuilds the tabs rather than appending.
        // Resetting selectedIndex to -1 lets the later selectTab(0) run and place the indicator.
        removeAllViews()
        tabBounds.clear()
        tabHolders.clear()
        selectedIndex = -1
        // The callback is removed from the old pager before the new pager is stored, so a repeated
        // setup does not register it twice.
        this.viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        attachToViewPager(viewPager)
        // If there is no adapter, or the title count differs from the page count, the method
        // returns with the layout empty and no callback registered.
        val itemCount = viewPager.adapter?.itemCount ?: return
        if (tabTitles.size != itemCount) {
            return
        }
        tabContainer = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        repeat(viewPager.adapter!!.itemCount) { i ->
            val holder = TabHolder()
            tabHolders.add(holder)
            val itemView = holder.root
            val textView = holder.titleView
            textView.text = tabTitles[i]
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize.toFloat())
            textView.setTextColor(unselectedColor)
            textView.setTextBold(normalBold)
            textView.gravity = Gravity.CENTER
            textView.maxLines = 1
            textView.ellipsize = TextUtils.TruncateAt.END
            // Example: with fixedTabWidth 0, tabTextPadding 20 and a title measured at 56 px, the
            // width is 76. With fixedTabWidth 90, the width is 90 whatever the text. Measuring
            // uses the normal text size.
            val bounds = TabBounds().apply {
                this.width = fixedTabWidth.takeIf { it > 0 } ?: (tabTextPadding + textView.paint
                    .measureText(tabTitles[i]).toInt())
                this.height = tabHeight
            }
            tabBounds.add(bounds)
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            // FIXED mode skips all padding attributes. When there is only one page, the i == 0
            // branch wins, so lastTabPaddingEnd is not applied.
            when {
                tabMode == FIXED -> lp.weight = 1f
                i == 0 -> {
                    itemView.setPadding(firstTabPaddingStart + tabPaddingStart,
                        0,
                        tabPaddingEnd,
                        0)
                }
                i == viewPager.adapter!!.itemCount - 1 -> {
                    itemView.setPadding(tabPaddingStart,
                        0,
                        lastTabPaddingEnd + tabPaddingEnd,
                        0)
                }
                else -> itemView.setPadding(tabPaddingStart, 0, tabPaddingEnd, 0)
            }
            tabContainer?.addView(itemView, lp)
            itemView.setOnClickListener(TabClickListener(this, i))
        }
        if (indicatorResId != 0) {
            // The indicator starts at size 0x0 until moveIndicatorTo gives it the selected tab's
            // bounds.
            indicatorView = View(context).apply {
                layoutParams = LayoutParams(0, 0)
                setBackgroundResource(indicatorResId)
            }
            indicator = ViewWrapper(indicatorView!!)
            // Index 0 puts the indicator beneath the tab strip, which is added afterwards.
            addView(indicatorView, 0)
        }
        if (tabMode == SCROLLABLE) {
            // Add the tab strip in a HorizontalScrollView
            scrollView = HorizontalScrollView(context).apply {
                overScrollMode = OVER_SCROLL_NEVER
                setScrollBarSize(0)
                addView(tabContainer!!, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
            }
            addView(scrollView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        } else {
            addView(tabContainer!!,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
        }
        // setCurrent is false, so the pager's page is left unchanged. Because selectedIndex is -1,
        // tab 0 is styled and the indicator is moved there.
        selectTab(ZERO_INDEX, false)
        this.viewPager?.apply {
            // The callback is registered only once the tabs exist, because its handlers index into
            // tabBounds and tabHolders.
            registerOnPageChangeCallback(pageChangeCallback)
        }
    }

    /**
     * Copies one tab's stored bounds onto the indicator view in a single step, with no animation.
     */
    internal fun moveIndicatorTo(index: Int) {
        if (index == -1) return
        indicatorView?.translationX = tabBounds[index].translationX
        indicatorView?.translationY = tabBounds[index].translationY
        indicatorView?.layoutParams?.apply {
            this.width = tabBounds[index].width
            this.height = tabBounds[index].height
        }
    }

    /**
     * Returns early if the tab is already selected. The indicator is moved here only on the first
     * selection; after that, updateIndicator moves it as the pager scrolls.
     */
    internal fun selectTab(newIndex: Int, setCurrent: Boolean) {
        if (selectedIndex == newIndex) return
        setSelectedTabView(newIndex)
        val oldIndex = selectedIndex
        if (this.indicatorView != null && oldIndex == -1) {
            moveIndicatorTo(newIndex)
        }
        selectedIndex = newIndex
        if (setCurrent) {
            viewPager?.currentItem = newIndex
        }
        if (tabMode == SCROLLABLE) {
            // Positions are compared in window coordinates. The first tab scrolls the strip to its
            // start if the tab has gone past the left edge. The last tab scrolls it to its end if
            // the tab overflows the right edge. Any other case centres the selected title.
            val scrollPos = IntArray(2).apply { scrollView?.getLocationInWindow(this) }
            val selectedTab: View = tabHolders[selectedIndex].titleView
            val selectedTabPos = IntArray(2).apply { selectedTab.getLocationInWindow(this) }
            when {
                selectedIndex == ZERO_INDEX && selectedTabPos[0] < scrollPos[0] -> {
                    scrollView?.scrollTo(0, 0)
                }
                selectedIndex == (viewPager?.adapter?.itemCount ?: 0) - 1
                        && (selectedTabPos[0] + selectedTab.width) > (scrollPos[0] + scrollView!!.width) -> {
                    scrollView?.scrollTo(tabContainer!!.width, 0)
                }
                else -> {
                    // Example: a title at x=300 with width 80 has its centre at 340, and a scroll
                    // view at x=0 with width 400 has its centre at 200. The strip therefore
                    // scrolls by 140 px.
                    val scrollBy = (selectedTabPos[0] + 0.5f * selectedTab.width) - (scrollPos[0] + .5f * scrollView!!.width)
                    scrollView?.scrollBy(scrollBy.toInt(), 0)
                }
            }
        }
    }

    /**
     * Shows or hides the dot of the second tab.
     *
     * @param visible The Boolean value.
     */
    fun setDotVisible(visible: Boolean) {
        // Only the second tab's dot is toggled. With fewer than two tabs, the call does nothing.
        if (1 < tabHolders.size) {
            tabHolders[1].dotView.setVisible(visible)
        }
    }

    private fun attachToViewPager(viewPager: ViewPager2) {
        this.viewPager = viewPager
    }

    /**
     * Resets every tab to the normal style, then styles the tab at position as selected. It leaves
     * selectedIndex unchanged, so updateIndicator can highlight a tab mid-scroll.
     */
    private fun setSelectedTabView(position: Int) {
        tabHolders.forEach { holder ->
            val text = holder.titleView
            text.setTextColor(unselectedColor)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize.toFloat())
            text.setTextBold(normalBold)
        }
        run {
            val selectedText = tabHolders[position].titleView
            selectedText.setTextColor(selectedColor)
            selectedText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                selectedTextSize.toFloat())
            selectedText.setTextBold(selectedBold)
        }
    }

    val pageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            // Keeps the last two scroll states so onPageScrolled can tell a settle that follows a
            // drag from one that starts without a drag.
            private var previousState = 0
            private var currentState = 0
            override fun onPageScrollStateChanged(state: Int) {
                previousState = currentState
                currentState = state
            }

            override fun onPageScrolled(position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int) {
                // Text styles follow the scroll unless the pager is settling with no drag before
                // it. This way, a programmatic jump across several pages does not highlight each
                // tab it passes.
                val updateText = currentState != ViewPager2.SCROLL_STATE_SETTLING
                        || previousState == ViewPager2.SCROLL_STATE_DRAGGING
                updateIndicator(this@VTabLayout, position, positionOffset, updateText)
            }

            override fun onPageSelected(position: Int) {
                // setCurrent is true here, so the tab is restyled, selectedIndex is updated and,
                // in SCROLLABLE mode, the strip is scrolled.
                selectTab(position, true)
            }
        }

    /**
     * Inflates one tab with no parent, so setupWithViewPager attaches the root with its own layout
     * params.
     */
    inner class TabHolder {
        val root: View
        val titleView: VTextView
        val dotView: View

        init {
            val binding: TitleViewBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.widget_tab_with_dot,
                null,
                false)
            root = binding.root
            titleView = binding.text
            dotView = binding.divider
        }
    }

    /**
     * Pixel geometry for placing the indicator on one tab; the translations are applied to the
     * indicator view.
     */
    internal class TabBounds {
        var width = 0
        var height = 0
        var translationX = 0f
        var translationY = 0f
    }

    companion object {
        const val ZERO_INDEX = 0

        private const val SCROLLABLE = 0

        private const val FIXED = 1

        private fun updateIndicator(layout: VTabLayout,
            position: Int,
            positionOffset: Float,
            updateSelection: Boolean) {
            // Rounds to the nearest tab. For example, position 2 with offset 0.6 gives 3, so tab 3
            // is highlighted once the pager is past halfway. Out-of-range results change nothing.
            val roundedPosition = (position + positionOffset).roundToInt()
            if (roundedPosition in layout.tabBounds.indices) {
                val indicator = layout.indicator
                indicator?.run {
                    // When the pager is at rest, or on the last tab with no next tab, the
                    // indicator takes that tab's bounds directly.
                    if (positionOffset == 0f || position == layout.tabBounds.size - 1) {
                        translationX = layout.tabBounds[position].translationX
                        width = layout.tabBounds[position].width
                    } else {
                        // Example: tab 1 is at 100 with width 60 and tab 2 is at 200 with width
                        // 80. At offset 0.25 the indicator is at 125 with width 65. Y and height
                        // are not interpolated.
                        val left = layout.tabBounds[position].translationX + positionOffset * (
                                layout.tabBounds[position + 1].translationX - layout.tabBounds[position]
                                    .translationX)
                        val right = layout.tabBounds[position].width + positionOffset * (
                                layout.tabBounds[position + 1].width - layout.tabBounds[position].width)
                        translationX = left
                        width = right.toInt()
                    }
                }
                // Only text styles change here; onPageSelected commits selectedIndex.
                if (updateSelection) {
                    layout.setSelectedTabView(roundedPosition)
                }
            }
        }
    }
}
