/*
 * Turns a book's chapter list into pages, keeps the current chapter's pages plus one cached
 * neighbour on each side, and paints the current page or a status message into the bitmap a
 * PageView shows. openBook sets the book and start chapter. refreshChapterList builds chapters and
 * marks the loader open. seekInChapter then moves between chapters, swapping in cached pages or
 * asking the subclass's loadChapterPages for a fresh layout. status, pages, curPage and prevPage
 * are shared state read by setNextPage, and changes that affect the picture end with
 * pageView.loadNextPage so the view redraws.
 */
package app.reader.page

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import app.storage.ChapterFiles
import app.storage.SettingManager
import app.util.ResourceHelper
import com.ellevan.romance.R
import com.ellevan.romance.databean.Chapter
import com.ellevan.romance.databean.CollBookBean
import com.ellevan.romance.widget.page.PageView
import me.jessyan.autosize.utils.ScreenUtils

/**
 * Lays the chapters of a book out as pages for a [PageView] and draws them. Chapters are addressed
 * by their position in [chapters]. A chapter is shown once its text file is on disk and it is not
 * locked; until then the page shows the loading state, and the listener is asked for the text
 * (onChapterClick) or, for a locked chapter, told that it needs unlocking (onChapterChanged).
 */
abstract class PageLoader(val pageView: PageView) {

    /**
     * Read at construction for text size, theme, font and night mode; setNightMode writes to it.
     */
    val settingManager: SettingManager = SettingManager.getInstance()

    lateinit var book: CollBookBean

    /**
     * Null until refreshChapterList runs, and every chapter move returns early while it is null.
     */
    var chapters: MutableList<TxtChapter>? = null

    /** Position of the current chapter, the one [pages] belongs to. */
    var chapterIndex = 0

    /** Position of the chapter that was current before the last chapter move. */
    var previousChapterIndex = 0

    /**
     * Whether the chapter list is prepared, so pages can be turned (also away from a chapter that
     * cannot be shown) and the text settings applied.
     */
    var isOpen = false

    /**
     * One of the STATUS_ constants; only STATUS_FINISH makes setNextPage draw the page's lines,
     * and any other value draws a centred message.
     */
    var status = STATUS_LOADING

    /** Set once the first chapter shown has been opened at the book's initial frame. */
    var initialized = false

    /** Set while the current chapter waits for the view's size before it can be laid out. */
    private var layoutPending = false

    /**
     * Pages of chapter chapterIndex; null while that chapter is not laid out, which seekInChapter
     * takes as the signal to load or fetch it.
     */
    var pages: List<TxtPage>? = null

    /** Pages of the chapter before the current one, kept from the last move forward. */
    var pageCache: List<TxtPage>? = null

    /** Pages of the chapter after the current one, kept from the last move back. */
    var chapterCache: List<TxtPage>? = null

    /**
     * Starts as an empty TxtPage, so drawing before any chapter opens shows no title and no lines.
     */
    var curPage = TxtPage()

    /** The page the current turn started from; a cancelled turn goes back to it. */
    var prevPage = curPage

    /**
     * mPaint draws the body text and the status messages; mTitlePaint draws the chapter title in
     * fake bold at the larger title size.
     */
    val mPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    val mTitlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { isFakeBoldText = true }
    var mTextSize = 0
    var mTitleSize = 0
    var mLineSpace = 0
    var mParagraphSpace = 0

    /**
     * viewWidth and viewHeight centre the status text. mVisibleWidth and mVisibleHeight are 0
     * until set from outside, and seekInChapter lays out no chapter while either is 0 or less.
     */
    var viewWidth = 0
    var viewHeight = 0
    var mVisibleWidth = 0
    var mVisibleHeight = 0
    val marginWidth = ResourceHelper.dpToPx(DEFAULT_MARGIN_WIDTH)
    val marginHeight = ResourceHelper.dpToPx(DEFAULT_MARGIN_HEIGHT)

    /**
     * Theme values other than 1 and 2 fall back to white in applyColors.
     */
    var themeIndex = settingManager.prefs.getInt("shared_read_theme", 0)
    var fontFaceIndex = settingManager.prefs.getInt("shared_read_font_face", 0)
    /**
     * Set by applyColors, which init always calls, so drawing never uses the 0 default.
     */
    private var bgColor = 0

    var mPageChangeListener: PageLoaderListener? = null

    /**
     * Given out through getPageStatusListener; on each notice it reports an error status to the
     * listener and always redraws, whatever the status.
     */
    private val pageStatusListener = object : PageStatusListener {
        override fun onStatusChanged() {
            if (status == STATUS_ERROR) {
                mPageChangeListener?.onLoadError()
            }
            pageView.loadNextPage()
        }
    }

    init {
        // Level 2 of 0..6 is the default size; a level is shown at (level + 14) dp.
        mTextSize = ResourceHelper.dpToPx(settingManager.prefs.getInt("shared_read_text_size_level", 2) + 14)
        // Spacing follows the text size: for an mTextSize of 48 px, mLineSpace is 24 and
        // mParagraphSpace is 28 (28.8 truncated), and the title is dpToPx(4) px larger.
        mLineSpace = mTextSize / 2
        mParagraphSpace = (mTextSize * 0.6).toInt()
        mTitleSize = ResourceHelper.dpToPx(4) + mTextSize
        mPaint.textSize = mTextSize.toFloat()
        mTitlePaint.textSize = mTitleSize.toFloat()
        mPaint.typeface = settingManager.getFontFace(pageView.context, fontFaceIndex)
        // A saved night mode overrides the saved theme when the loader is created.
        applyColors(settingManager.isNightMode)
    }

    /** Lays chapter [chapter] out, or returns null when it cannot be read. */
    abstract fun loadChapterPages(chapter: Int): List<TxtPage>?

    fun setOnPageChangeListener(listener: PageLoaderListener?) {
        // A listener set after the chapters were built gets the list at once, so it does not miss
        // onChaptersLoaded.
        mPageChangeListener = listener
        chapters?.let { listener?.onChaptersLoaded(it) }
    }

    fun getPageStatusListener(): PageStatusListener = pageStatusListener

    open fun openBook(collBook: CollBookBean) {
        // Only book and page state is reset. chapters and isOpen stay as they were until
        // refreshChapterList replaces them. Clearing initialized makes the next non-turn seek open
        // at the book's initial frame.
        book = collBook
        chapterIndex = collBook.chapterIndex
        previousChapterIndex = chapterIndex
        initialized = false
        status = STATUS_LOADING
        pages = null
        pageCache = null
        chapterCache = null
        curPage = TxtPage()
        prevPage = curPage
    }

    /** Rebuilds [chapters] from the book's chapter list, for example after a chapter was unlocked. */
    fun refreshChapterList() {
        val bookId = book.novelDetail.book_id
        // Each Chapter becomes a TxtChapter keyed by the book id and the chapter's index, the pair
        // seekInChapter passes to ChapterFiles to find the text on disk.
        val list = book.getBookChapters().map { item ->
            TxtChapter().apply {
                chapter = item
                title = item.title
                this.bookId = bookId
                chapterId = item.index
                isCached = item.if_read
            }
        }.toMutableList()
        chapters = list
        isOpen = true
        // Kept pages may belong to chapters whose state has changed.
        pageCache = null
        chapterCache = null
        mPageChangeListener?.onChaptersLoaded(list)
    }

    /**
     * Makes chapter [pos] current and lays it out when it is not locked and its text is on disk;
     * then it returns true. For a page turn ([turning]) the view picks the page itself; otherwise
     * the first chapter shown opens at the book's initial frame and later ones at their first
     * page. A locked chapter, or one whose text has first to be fetched, is shown in the loading
     * state and gives false. Before the view has its size the layout waits for it, giving true. The listener hears of the new chapter when it is shown, and at once
     * for a turn.
     */
    fun seekInChapter(pos: Int, turning: Boolean): Boolean {
        // A missing chapter list or an out-of-range position gives false without changing any
        // state.
        val chapters = chapters ?: return false
        if (pos < 0 || pos >= chapters.size) return false
        // A turn within the current chapter keeps its pages. A non-turn seek to the current
        // chapter falls into the else branch below, which drops the pages and both caches and
        // forces a fresh layout; layoutPendingChapter relies on this.
        if (pos != chapterIndex || !turning) {
            // The pages of a neighbour are kept, so turning back across the chapter border needs
            // no new layout.
            when (pos) {
                // Trace: with chapter 5 current, seeking 6 moves chapter 5's pages into pageCache
                // and takes chapterCache as chapter 6's pages. chapterCache holds chapter 6 only
                // if the reader just came back from it; otherwise it is null and chapter 6 is laid
                // out below.
                chapterIndex + 1 -> {
                    pageCache = pages
                    pages = chapterCache
                    chapterCache = null
                }
                chapterIndex - 1 -> {
                    chapterCache = pages
                    pages = pageCache
                    pageCache = null
                }
                else -> {
                    pageCache = null
                    chapterCache = null
                    pages = null
                }
            }
            // previousChapterIndex records the chapter left behind until applyGotoPage settles the
            // turn.
            previousChapterIndex = chapterIndex
            chapterIndex = pos
        }
        val txtChapter = chapters[pos]
        if (turning) {
            mPageChangeListener?.onPageSelected(pos)
        }
        // The lock is checked before the file, so even a locked chapter whose text is on disk
        // shows the loading page; showStatus also drops its pages.
        if (txtChapter.chapter?.if_locked == true) {
            return showStatus(STATUS_LOADING)
        }
        if (pages == null) {
            // pages stay null here, so the next seek on this chapter checks the file again after
            // the listener has had the text fetched.
            if (!ChapterFiles.getChapterFile(txtChapter.bookId, txtChapter.chapterId).exists()) {
                showStatus(STATUS_LOADING)
                mPageChangeListener?.onLoadStart()
                mPageChangeListener?.onChapterClick(txtChapter)
                return false
            }
            if (mVisibleWidth <= 0 || mVisibleHeight <= 0) {
                // Pages need the view's size; the view lays the chapter out once it has one.
                layoutPending = true
                // status is set directly rather than through showStatus, so no loading page is
                // drawn and curPage keeps what it showed.
                status = STATUS_LOADING
                return true
            }
            // The subclass does the layout; a null result is shown as an error page.
            pages = loadChapterPages(pos)
            if (pages == null) {
                showStatus(STATUS_ERROR)
                mPageChangeListener?.onLoadError()
                return false
            }
        }
        // A turn also ends in STATUS_FINISH, because the view picks the page from pages itself.
        status = STATUS_FINISH
        if (!turning) {
            // The first non-turn open goes to initialPageIndex, and later ones go to page 0.
            curPage = getPageAt(if (initialized) 0 else initialPageIndex())
            prevPage = curPage
            initialized = true
            pageView.loadNextPage()
            mPageChangeListener?.onPageSelected(pos)
        }
        return true
    }

    /** Lays out the chapter that waited for the view's size; the view calls it once sized. */
    fun layoutPendingChapter() {
        // Runs only once per wait; further calls do nothing until seekInChapter sets the flag
        // again.
        if (!layoutPending) return
        layoutPending = false
        seekInChapter(chapterIndex, false)
    }

    /** The page holding the book's initial frame, or the first page. */
    private fun initialPageIndex(): Int {
        val frame = book.initFrame ?: return 0
        // indexOfFirst gives -1 when no page has the frame, and coerceAtLeast turns that into 0; a
        // frame on the third page gives 2.
        return pages?.indexOfFirst { it.frameId == frame }?.coerceAtLeast(0) ?: 0
    }

    /** Shows an empty page in [newStatus]; returns false, as the chapter cannot be shown. */
    private fun showStatus(newStatus: Int): Boolean {
        // Used for every state that has no text to show, so pages and curPage are always cleared
        // together.
        status = newStatus
        pages = null
        curPage = TxtPage()
        prevPage = curPage
        pageView.loadNextPage()
        return false
    }

    /**
     * Makes [pos] the current chapter while it cannot be shown yet, so the title and the
     * catalogue follow it.
     */
    open fun jumpToChapter(pos: Int) {
        // Both indices move, so later turns and applyGotoPage start from pos. pages and the caches
        // are left as they are; a later non-turn seek to pos lays the chapter out again.
        previousChapterIndex = pos
        chapterIndex = pos
        mPageChangeListener?.onPageSelected(pos)
    }

    /**
     * Moves to the next chapter for a turn past the last page; false when there is none. Whether
     * the chapter can be shown is left in [status].
     */
    open fun hasNextPage(): Boolean {
        val chapters = chapters ?: return false
        // With 10 chapters and chapterIndex 9 there is no next chapter.
        if (chapterIndex + 1 >= chapters.size) return false
        seekInChapter(chapterIndex + 1, true)
        return true
    }

    /**
     * Moves to the previous chapter for a turn before the first page; false when there is none.
     * Whether the chapter can be shown is left in [status].
     */
    open fun hasPrevPage(): Boolean {
        if (chapters == null || chapterIndex <= 0) return false
        seekInChapter(chapterIndex - 1, true)
        return true
    }

    /** Page [index] of the current chapter, clamped to its pages; an empty page without any. */
    fun getPageAt(index: Int): TxtPage {
        val pages = pages
        if (pages.isNullOrEmpty()) return TxtPage()
        // With 4 pages, index 10 gives page 3 and index -2 gives page 0.
        return pages[index.coerceIn(0, pages.size - 1)]
    }

    /** Settles a finished turn: its start page is then no longer one to go back to. */
    fun applyGotoPage(turned: Boolean) {
        if (turned) {
            // A cancelled turn (false) leaves prevPage as the page to go back to.
            prevPage = curPage
            previousChapterIndex = chapterIndex
        }
    }

    fun setNightMode(nightMode: Boolean) {
        // The mode is written to the settings before the colours change, so a loader created later
        // starts in the same mode.
        settingManager.prefs.editor.putBoolean(SettingManager.SHARED_NIGHT_MODE, nightMode).commit()
        applyColors(nightMode)
        pageView.loadNextPage()
    }

    /** Shows theme [index] (0 white, 1 sepia, 2 green) in day colours. */
    fun applyTheme(index: Int) {
        // Applies day colours whatever night mode the settings hold.
        themeIndex = index
        applyColors(false)
        pageView.loadNextPage()
    }

    private fun applyColors(nightMode: Boolean) {
        // Night colours ignore themeIndex; any index besides 1 and 2 falls back to white.
        val (bg, text) = if (nightMode) {
            R.color.reader_bg_night to R.color.reader_text_night
        } else {
            when (themeIndex) {
                1 -> R.color.reader_bg_sepia to R.color.reader_text_sepia
                2 -> R.color.reader_bg_green to R.color.reader_text_green
                else -> R.color.reader_bg_white to R.color.reader_text_white
            }
        }
        bgColor = ResourceHelper.getColor(bg)
        // The page view is given the same background colour as the drawn page.
        pageView.bgColor = bgColor
        mPaint.color = ResourceHelper.getColor(text)
        mTitlePaint.color = mPaint.color
    }

    /**
     * Draws the current page into [bitmap]: its chapter title in the top margin and its lines, or
     * the status text while the chapter is not shown.
     */
    fun setNextPage(bitmap: Bitmap?) {
        // A null bitmap is ignored; nothing is drawn and nothing is invalidated.
        if (bitmap == null) return
        val canvas = Canvas(bitmap)
        canvas.drawColor(bgColor)
        // Text starts below the status bar plus the top margin, and the title sits inside that
        // margin, a quarter margin above where the lines begin.
        val top = ScreenUtils.getStatusBarHeight() + marginHeight
        if (status != STATUS_FINISH) {
            val text = ResourceHelper.getString(
                when (status) {
                    STATUS_ERROR -> R.string.reader_status_error
                    STATUS_EMPTY -> R.string.reader_status_empty
                    else -> R.string.reader_status_loading
                }
            )
            // The status text is centred horizontally by its measured width, with its baseline at
            // half the view height.
            canvas.drawText(text, (viewWidth - mPaint.measureText(text)) / 2, viewHeight / 2f, mPaint)
        } else {
            curPage.title?.let {
                // breakText counts the characters that fit in the visible width, so a long title
                // is cut at that point with no ellipsis.
                val title = it.substring(0, mTitlePaint.breakText(it, true, mVisibleWidth.toFloat(), null))
                canvas.drawText(title, marginWidth.toFloat(), top - marginHeight / 4f, mTitlePaint)
            }
            var y = top.toFloat()
            curPage.lines?.forEach { line ->
                if (line == null) return@forEach
                // y advances before drawing because drawText takes the baseline; with 48 px text
                // and a top of 100, the first baseline is at 148.
                y += mTextSize
                // A trailing newline marks the end of a paragraph and is not drawn.
                canvas.drawText(line.trimEnd('\n'), marginWidth.toFloat(), y, mPaint)
                // A line ending its paragraph is followed by the paragraph space, as in the layout.
                y += if (line.endsWith("\n")) mParagraphSpace else mLineSpace
            }
        }
        pageView.invalidate()
    }

    /** Tells the loader its status was changed from outside, so the page is drawn again. */
    interface PageStatusListener {
        fun onStatusChanged()
    }

    /**
     * Callbacks from the loader to the reading screen. seekInChapter drives onPageSelected,
     * onLoadStart, onChapterClick and onLoadError. onChaptersLoaded comes from refreshChapterList
     * and setOnPageChangeListener.
     */
    interface PageLoaderListener {
        /** The text of a chapter is being fetched. */
        fun onLoadStart()

        /** Pages of the current chapter are laid out. */
        fun onLoadFinish()

        fun onChaptersLoaded(chapters: List<TxtChapter>)

        fun onLoadError()

        /** The current chapter is locked; [isCached] tells whether its text is on disk. */
        fun onChapterChanged(chapter: Chapter, isCached: Boolean)

        /** Chapter [index] became the current one. */
        fun onPageSelected(index: Int)

        /** A page turn went to a page; [isFinished] when it is the last page of the chapter. */
        fun onChapterRead(isFinished: Boolean)

        /** The text of [chapter] is needed; the chapter is opened once it has arrived. */
        fun onChapterClick(chapter: TxtChapter)
    }

    companion object {
        /**
         * Only STATUS_FINISH means pages are ready to draw; a new loader starts in STATUS_LOADING.
         */
        const val STATUS_LOADING = 1
        const val STATUS_FINISH = 2
        const val STATUS_ERROR = 3
        const val STATUS_EMPTY = 4

        /**
         * Margins in dp, converted once into the pixel values marginWidth and marginHeight.
         */
        private const val DEFAULT_MARGIN_WIDTH = 15
        private const val DEFAULT_MARGIN_HEIGHT = 28
    }
}
