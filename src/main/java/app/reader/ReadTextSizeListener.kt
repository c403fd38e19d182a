/*
 * Applies a new reader text size when the user releases the font dialog's seek bar; the other two
 * callbacks do nothing. On release it stores the level and derives every text metric from it. It
 * then drops the page caches and re-paginates the current chapter, keeping the open page in range.
 */
package app.reader

import android.widget.SeekBar
import app.reader.page.PageLoader
import app.storage.SettingManager
import app.util.ResourceHelper

class ReadTextSizeListener(val reader : FontSettingDialog) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val size = reader.seekBar.getProgress()
        val TAG = reader.tag
        var l_pageLoader: PageLoader? = reader.settings
        if (l_pageLoader != null && l_pageLoader.isOpen) {
            l_pageLoader.settingManager.prefs.
            putInt("shared_read_text_size_level", if(size in 0 .. 6) size else 2)
            // The stored level maps to level + 14 dp, so level 2 gives 16 dp. If dpToPx(16) were
            // 48 px, line space would be 24, paragraph space 28, and the title 48 plus dpToPx(4).
            val size =  SettingManager.getInstance().prefs.getInt(
                "shared_read_text_size_level", 2) + 14
            // Line spacing, paragraph spacing and title size follow the body text size
            val textSize = ResourceHelper.dpToPx(size)
            l_pageLoader.mTextSize = textSize
            l_pageLoader.mLineSpace = textSize / 2
            l_pageLoader.mParagraphSpace = (textSize * 0.6).toInt()
            l_pageLoader.mTitleSize = ResourceHelper.dpToPx(4) + textSize
            l_pageLoader.mPaint.setTextSize(l_pageLoader.mTextSize.toFloat())
            l_pageLoader.mTitlePaint.setTextSize(l_pageLoader.mTitleSize.toFloat())
            // Clearing both caches makes later page lookups rebuild with the new metrics.
            l_pageLoader.pageCache = null
            l_pageLoader.chapterCache = null
            // Status 2 is the state in which TxtPageLoader allows page turning. Only then is the
            // chapter re-paginated, and the page index is clamped to the last page because larger
            // text can yield fewer pages.
            if (l_pageLoader.status == 2) {
                l_pageLoader.pages = l_pageLoader.loadChapterPages(l_pageLoader.chapterIndex)
                if (l_pageLoader.pages != null && l_pageLoader.curPage.index >= l_pageLoader.pages!!.size) {
                    l_pageLoader.curPage.index = l_pageLoader.pages!!.size - 1
                }
            }
            // Rebuilds the current page from the possibly clamped index, then has the page view
            // complete its curl animation.
            l_pageLoader.curPage = l_pageLoader.getPageAt(l_pageLoader.curPage.index)
            l_pageLoader.pageView.completeCurlAnimation()
        }
    }

}
