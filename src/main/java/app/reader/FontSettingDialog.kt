/*
 * Shows a full-width dialog pinned to the bottom of the screen with three font-face choices, three
 * theme choices and a text-size seek bar. Each choice view is tagged with its list position.
 * onCreate reads the saved choices from prefs and preselects the matching views. A click clears
 * its group, selects the clicked view, writes the index to the PageLoader and to prefs, and
 * re-lays out pages or applies the theme. A theme click also turns night mode off. Everything that
 * reads mBinding must run after onCreate has inflated it.
 */
package app.reader

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.ellevan.baselibrary.widget.VTextView
import com.ellevan.romance.R
import com.ellevan.romance.databean.event.ExitNightModeEvent
import com.ellevan.romance.utils.FlowBus
import app.binding.SeekBarPanelBinding
import app.reader.page.PageLoader
import app.storage.SettingManager
import app.storage2.onClick
import app.util.SharedPrefs

class FontSettingDialog(activity: Activity, val settings: PageLoader?) : Dialog(activity, R.style.FilletDialogTheme) {

    val tag = "TxtFontSettingDialog"

    private val fontManager by lazy { SettingManager.getInstance() }

    /**
     * Lazy, so the first access has to come after onCreate assigns mBinding. An earlier access
     * makes the lateinit binding throw.
     */
    private val fontViews by lazy {
        listOf<VTextView>(
            mBinding.startText,
            mBinding.leftActionText,
            mBinding.rightActionText,
        )
    }

    private val themeViews by lazy {
        listOf<TextView>(
            mBinding.currentText,
            mBinding.middleText,
            mBinding.endText,
        )
    }

    val seekBar by lazy { mBinding.progressSeekBar }

    private lateinit var mBinding: SeekBarPanelBinding

    /**
     * Deselects every view in the group, so only the view selected afterwards stays highlighted.
     */
    fun clearSelection(views: List<View>) {
        for (view in views) {
            if (view.isSelected) {
                view.isSelected = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.inflate<SeekBarPanelBinding>(
            LayoutInflater.from(context),
            R.layout.dialog_txt_read_setting,
            null,
            false
        )
        setContentView(mBinding.root)
        // The edited attributes are assigned back to the window because that assignment is what
        // applies the full width, wrapped height and bottom gravity.
        window!!.apply {
            val attr = attributes
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT
            attr.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attr.gravity = Gravity.BOTTOM
            attributes = attr
        }
        // The click handlers cast each tag back to Int. The order of these lists therefore decides
        // which index is saved, for example middleText saves 1.
        fontViews.forEachIndexed { index, view -> view.tag = index }
        themeViews.forEachIndexed { index, view -> view.tag = index }

        // Falls back to level 2 when no size has been saved.
        seekBar.progress = fontManager.prefs.getInt("shared_read_text_size_level", 2)
        // In night mode no theme view is preselected.
        if (!fontManager.isNightMode) {
            for (position in themeViews.indices) {
                themeViews[position].isSelected =
                    fontManager.prefs.getInt("shared_read_theme", 0) == position
            }
        }

        for (pos in fontViews.indices) {
            fontViews[pos].isSelected =
                fontManager.prefs.getInt(
                    "shared_read_font_face",
                    0
                ) == pos
        }

        fontViews.forEach {
            it.onClick { it ->
                clearSelection(fontViews)
                it.isSelected = true
                // With a null PageLoader a click only changes the highlight and saves nothing.
                settings?.apply {
                    val currentIndex = it.tag as Int
                    if (isOpen) {
                        this.fontFaceIndex = currentIndex

                        // Only indices 0 to 2 are saved, and anything else is stored as 0.
                        // fontFaceIndex has already received the unclamped value.
                        val select = if (currentIndex < 0 || currentIndex > 2) {
                            0
                        } else {
                            currentIndex
                        }

                        this@apply.settingManager.prefs.putInt(
                            "shared_read_font_face",
                            select
                        )

                        mPaint.typeface =
                            SettingManager.getInstance().getFontFace(context, this.fontFaceIndex)

                        mPaint.typeface = SettingManager.getInstance()
                            .getFontFace(context, this.fontFaceIndex)

                        // Both caches are dropped so that pages are measured again with the new
                        // typeface.
                        pageCache = null
                        chapterCache = null
                        // With status 2 pages are rebuilt now and the cursor is clamped to the
                        // last page if it ran past the end.
                        if (status == 2) {
                            pages = loadChapterPages(chapterIndex)
                            // Example: with 12 rebuilt pages and the cursor at 15, the index
                            // becomes 11. If pages is null, the index is left as it was.
                            if (pages != null && curPage.index >= pages!!.size) {
                                curPage.index = this.pages!!.size - 1
                            }
                        }

                        // Re-fetches the current page at the possibly clamped index from the
                        // rebuilt pages.
                        curPage = this.getPageAt(curPage.index)
                        this.pageView.completeCurlAnimation()
                    }
                }
            }
        }

        themeViews.forEach {
            it.onClick { it ->
                clearSelection(themeViews)
                it.isSelected = true
                if (settings != null) {
                    val pos = it.tag as Int

                    // Tags 1 and 2 map to themselves and any other value maps to 0, so a tag of 3
                    // would save theme 0.
                    val index = when (pos) {
                        1 -> {
                            1
                        }
                        2 -> {
                            2
                        }
                        else -> {
                            0
                        }
                    }
                    settings.themeIndex = index
                    settings.settingManager.prefs.putInt("shared_read_theme", index)
                    // The theme is applied after themeIndex and the pref hold the new value.
                    settings.applyTheme(index)
                }
                //点击下主题退出夜间模式
                if (SettingManager.getInstance().isNightMode) {
                    val nightMode: Boolean = SettingManager.getInstance().isNightMode
                    // This runs only while night mode is on, so !nightMode is false and the flag
                    // is written as off.
                    SharedPrefs.editor.putBoolean(
                        "shared_night_mode",
                        !nightMode
                    )
                    SharedPrefs.editor.commit()
                    // The event is posted after commit, so listeners that read the pref find night
                    // mode off.
                    FlowBus.post(ExitNightModeEvent())
                }
            }
        }

        // The listener is attached after the starting progress was set, so that initial assignment
        // is not reported to ReadTextSizeListener.
        seekBar.setOnSeekBarChangeListener(ReadTextSizeListener(this@FontSettingDialog))
    }
}
