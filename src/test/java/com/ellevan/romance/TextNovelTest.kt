/*
 * Drives the text-novel screens end to end under Robolectric against the backend that BackendTest
 * provides. The tests open the detail page the way a book row or the text tab would, then build
 * the reader from the intent the detail page fires. They turn pages or toggle the menu by tapping
 * the page view at fractions of its width. Server state is read and changed through the app's own
 * API service, wrapped in runBlocking by call, and asynchronous results are awaited with
 * waitUntil. Most tests sign in first, because unlocking and the key balance need a user session.
 */
package com.ellevan.romance

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.account.UserSession
import app.config.AppConfig
import app.config.ReaderPrefs
import app.http.ApiServiceFactory
import app.novel.sync.downloadNovelUpdate
import app.reader.FontSettingDialog
import app.reader.page.PageLoader
import app.server.ServerConfig
import app.storage.ChapterFiles
import app.storage.SettingManager
import app.storage2.FontCache
import app.ui.parseJsonArray
import app.util.ResourceHelper
import app.util.SharedPrefs
import com.ellevan.romance.databean.Chapter
import com.ellevan.romance.databean.CollBookBean
import com.ellevan.romance.databean.Frame
import com.ellevan.romance.databean.NovelDetail
import com.ellevan.romance.databean.NovelUpdateRequest
import com.ellevan.romance.databean.NovelUpdateVersion
import com.ellevan.romance.databean.TxtChapterBean
import com.ellevan.romance.databean.UnlockChapterRequest
import com.ellevan.romance.databean.execute
import com.ellevan.romance.ui.main.LaunchActivity
import com.ellevan.romance.ui.main.MainActivity
import com.ellevan.romance.ui.me.purchase.PurchaseActivity
import com.ellevan.romance.ui.reading.ReadingFragment
import com.ellevan.romance.ui.reading.text.TxtBookDetailActivity
import com.ellevan.romance.ui.reading.text.TxtBookReadingActivity
import com.ellevan.romance.ui.reading.text.TxtClassicFragment
import com.ellevan.romance.ui.reading.text.dialog.TxtChapterPurchaseDialog
import com.ellevan.romance.ui.reading.text.viewmodel.TxtBookReadingViewModel
import com.ellevan.romance.ui.reading.visual.dialog.NovelCommentsDialog
import com.ellevan.romance.utils.RouteUtils
import com.ellevan.romance.widget.TextBookRecommendView
import com.ellevan.romance.widget.page.PageView
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Text novels: detail page, reader, reader settings and unlocking a chapter (jobs R4-R7). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextNovelTest : BackendTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use calls createApiService afresh rather than holding one instance for
     * the whole class.
     */
    private val api get() = ApiServiceFactory.createApiService()

    /**
     * Runs before each test and, through leaveReaderClean, after it as well, so font, theme and
     * night-mode settings and downloaded chapters never carry from one test into the next.
     */
    @Before
    fun cleanReader() {
        // the reader's settings and chapter files live in process-wide stores
        SharedPrefs.editor.clear().commit()
        // Does not throw when the cache directory is absent, so a run that has downloaded nothing
        // yet still starts.
        File(AppConfig.txtBookCacheDir).deleteRecursively()
    }

    @After
    fun leaveReaderClean() = cleanReader()

    @Test
    fun detailOpensFromTheTextTab() {
        val main = openTextTab()
        // The text tab's rows fill in from a network response, so the list is polled until it has
        // covers.
        waitUntil { textBooks(main).isNotEmpty() }
        textBooks(main).first().performClick()
        // performClick only records the intent under Robolectric; the detail activity is then
        // built by hand from that same intent so its extras reach it.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(TxtBookDetailActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(TxtBookDetailActivity::class.java, intent).setup().get()
        // Waits for the detail response, the notice icon and all four catalogue rows; the next
        // assertion checks that the same four chapters were also saved to ReaderPrefs as JSON.
        waitUntil {
            detail.viewModel.detailLiveData.value != null && detail.binding.ivNotice.visibility == View.VISIBLE &&
                detail.binding.chapterView.txtChapterAdapter!!.itemCount == 4
        }
        assertEquals(4, ReaderPrefs.getBookChapters(detail.bookId).parseJsonArray<Chapter>().size)
        assertEquals(3, detail.binding.descriptionView.tagContainer.childCount)

        // The count moves from 120 to 121 on screen before the server answers; polling the landing
        // page's if_like confirms the request really landed before the like is taken back.
        detail.binding.tvLikeNum.performClick()
        assertEquals("121", detail.binding.tvLikeNum.text.toString())
        waitUntil { call { api.getBookLandingPage(detail.bookId, 0).execute() }!!.if_like }
        Thread.sleep(400) // taps in quick succession count once
        detail.binding.tvLikeNum.performClick()
        assertEquals("120", detail.binding.tvLikeNum.text.toString())
        waitUntil { !call { api.getBookLandingPage(detail.bookId, 0).execute() }!!.if_like }

        // The comments dialog is added by a fragment transaction, which only runs once the main
        // looper is idled.
        detail.binding.tvCommentNum.performClick()
        idle()
        assertTrue(detail.supportFragmentManager.fragments.any { it is NovelCommentsDialog })

        // a chapter of the catalogue opens the reader at it, Read where the reading stands
        detail.binding.ivCatalogue.performClick()
        idle()
        // Child 2 is the third catalogue row, so the intent's param_1 is 3; Read sends -1 instead,
        // with no chapter chosen.
        detail.binding.chapterView.mBinding.recyclerView.getChildAt(2).performClick()
        assertEquals(3, shadowOf(detail).nextStartedActivity.getIntExtra("param_1", 0))
        detail.binding.rlRead.performClick()
        val read = shadowOf(detail).nextStartedActivity
        assertEquals(TxtBookReadingActivity::class.java.name, read.component!!.className)
        assertEquals(-1, read.getIntExtra("param_1", 0))
    }

    @Test
    @Config(qualifiers = "w320dp-h320dp")
    fun readerResumesTurnsPagesAndKeepsTheArchive() {
        signIn()
        // Chapter 2 is unlocked on the server in advance (the request counts from one, the
        // loader's chapterIndex 1 is the same chapter), so the catalogue jump at the end opens it
        // without a purchase sheet.
        call { api.unlockChapter(UnlockChapterRequest(book_id = 20101, chapter_index = 2)).execute() }
        val detail = openDetail(20101)
        val first = read(detail)
        val loader = first.get().pageLoader
        // Opening the reader downloads chapter 1 and records its version in ReaderPrefs, both
        // checked before any page is read.
        assertTrue(ChapterFiles.getChapterFile(20101, 1).exists())
        assertEquals("2024.05.02.01", ReaderPrefs.getBookVersion(20101, 1))
        // The first line begins with the eight-space indent the page loader puts before every
        // paragraph.
        assertTrue(loader.curPage.lines!!.first()!!.startsWith("        The storm"))
        assertTrue(loader.pages!!.size > 1)

        // A tap at mid-width toggles the menu bar; taps at 0.9 and 0.1 of the width turn forward
        // and back.
        tap(first.get(), 0.5f)
        assertEquals(View.VISIBLE, first.get().binding.appBar.visibility)
        tap(first.get(), 0.5f)
        assertEquals(View.GONE, first.get().binding.appBar.visibility)
        while (loader.curPage.index < loader.pages!!.size - 1) tap(first.get(), 0.9f)
        // reaching the last page reports the chapter as finished, by its last frame
        waitUntil { archive(20101)?.frame_id == 201010104 }
        assertTrue(archive(20101)!!.if_last_chapter_frame)

        // Turning one page back and pausing the activity saves that page; the archive then holds
        // its frame and no longer flags a last frame.
        tap(first.get(), 0.1f)
        first.pause()
        waitUntil { archive(20101)?.frame_id == loader.curPage.frameId && !archive(20101)!!.if_last_chapter_frame }

        // the archive is on the first chapter: a new reader resumes at its page
        Thread.sleep(300) // taps on one view closer than 300 ms count once
        val second = read(detail).get()
        assertEquals(0, second.pageLoader.chapterIndex)
        // The new reader's first shown page carries the same frame the archive holds, so reading
        // resumes where it stopped.
        assertEquals(archive(20101)!!.frame_id, second.pageLoader.curPage.frameId)

        // the catalogue opens the chapter asked for
        tap(second, 0.5f)
        second.binding.readTvCategory.performClick()
        idle()
        second.binding.chapterView.mBinding.recyclerView.getChildAt(1).performClick()
        // Changing chapter loads asynchronously; the title is only set once the loader reports
        // STATUS_FINISH.
        waitUntil { second.pageLoader.chapterIndex == 1 && second.pageLoader.status == PageLoader.STATUS_FINISH }
        assertEquals("A Name on the Quay", second.binding.tvTitle.text.toString())
    }

    @Test
    fun settingsChangeFontThemeSizeAndNightMode() {
        signIn()
        val reader = read(openDetail(20101)).get()
        val loader = reader.pageLoader
        // Kept to prove below that a larger text size spreads the chapter over more pages.
        val pagesBefore = loader.pages!!.size
        tap(reader, 0.5f)
        reader.binding.ivSettingIcon.performClick()
        val settings = ShadowDialog.getLatestDialog() as FontSettingDialog
        assertTrue(settings.isShowing)

        // Each control stores its choice in SharedPrefs and applies it to the loader or page view
        // at once, so both sides are asserted.
        settings.findViewById<View>(R.id.left_action_text)!!.performClick()
        assertEquals(1, SharedPrefs.getInt("shared_read_font_face", 0))
        assertEquals(FontCache.getTimesNewRoman(reader), loader.mPaint.typeface)

        settings.findViewById<View>(R.id.middle_text)!!.performClick()
        assertEquals(1, SharedPrefs.getInt("shared_read_theme", 0))
        assertEquals(ResourceHelper.getColor(R.color.reader_bg_sepia), reader.binding.pageView.bgColor)

        // Setting progress alone does not reach the dialog's handler; onStopTrackingTouch is
        // called through the shadow as if a drag ended. Level 6 gives 20 dp text, so more pages
        // than before.
        settings.seekBar.progress = 6
        shadowOf(settings.seekBar).onSeekBarChangeListener.onStopTrackingTouch(settings.seekBar)
        assertEquals(6, SharedPrefs.getInt("shared_read_text_size_level", 2))
        assertEquals(ResourceHelper.dpToPx(20), loader.mTextSize)
        assertTrue(loader.pages!!.size > pagesBefore)
        settings.dismiss()

        reader.binding.readTvNightMode.performClick()
        assertTrue(SettingManager.getInstance().isNightMode)
        assertEquals(ResourceHelper.getColor(R.color.reader_bg_night), reader.binding.pageView.bgColor)

        // picking a theme leaves night mode, and the reader's bars follow
        Thread.sleep(300) // taps on one view closer than 300 ms count once
        // Opens the same dialog instance again; the theme button is then found on the already held
        // settings reference.
        reader.binding.ivSettingIcon.performClick()
        settings.findViewById<View>(R.id.current_text)!!.performClick()
        // Idling lets the bar colours follow the theme change before they are checked.
        idle()
        assertFalse(SettingManager.getInstance().isNightMode)
        assertEquals(ResourceHelper.getColor(R.color.reader_bg_white), reader.binding.pageView.bgColor)
        assertEquals(ResourceHelper.getColor(R.color.v2_text_dark), reader.binding.tvTitle.currentTextColor)
    }

    @Test
    fun unlockingALockedChapterPaysAndOpensIt() {
        signIn()
        val reader = read(openDetail(20101)).get()
        // One forward tap is expected to leave the free first chapter and reach the locked second
        // one, which shows its purchase sheet.
        tap(reader, 0.9f)
        val dialog = purchaseDialog(reader)!!
        // The sheet names chapter 2 and its price of 5 keys; the visible linear button pays with
        // keys, and the hidden title is the shop link a poorer account gets instead.
        assertEquals("A Name on the Quay", dialog.binding.subtitle.text.toString())
        assertEquals("5", dialog.binding.caption.text.toString())
        assertEquals(View.VISIBLE, dialog.binding.linear.visibility)
        assertEquals(View.GONE, dialog.binding.title.visibility)

        // Paying unlocks the chapter, downloads it and opens it at its first page; the stored
        // chapter list is updated to unlocked as well.
        dialog.binding.linear.performClick()
        waitUntil { reader.pageLoader.chapterIndex == 1 && reader.pageLoader.status == PageLoader.STATUS_FINISH }
        assertTrue(reader.pageLoader.curPage.lines!!.first()!!.startsWith("        The harbour master"))
        assertFalse(ReaderPrefs.getBookChapters(20101).parseJsonArray<Chapter>()[1].if_locked)
        // A new account holds ten keys (see spendAllKeys), so after paying 5 the refreshed balance
        // is 5.
        waitUntil { UserSession.amountOfPropTwo == 5L }
        assertNull(purchaseDialog(reader))
    }

    @Test
    fun pagesWrapWordsIndentParagraphsAndKeepTheirFrames() {
        val sentence = "The keeper climbed the narrow stairs again and trimmed the wick before the storm. "
        // one-line paragraphs, so pages also fill up at a paragraph's end, then long ones
        val frames = (1..20).map { Frame(id = 900 + it, content = "Line $it.") } +
            listOf(5, 12).mapIndexed { i, n -> Frame(id = 921 + i, content = sentence.repeat(n).trim()) }
        // Called before the chapter file is written into the book's directory.
        ChapterFiles.getBookDir(9, true)
        ChapterFiles.getChapterFile(9, 1).writeText(Gson().toJson(TxtChapterBean(frames = frames)))
        // The page view is laid out by hand at 320 by 480 with no activity around it, which gives
        // the loader a visible width and height to paginate against.
        val view = PageView(app)
        val loader = view.getPageLoader()
        view.layout(0, 0, 320, 480)
        val book = CollBookBean(NovelDetail(book_id = 9), listOf(Chapter(index = 1, title = "One")))
        // 922 is the last and longest paragraph, so the book is expected to open on a page inside
        // the chapter rather than its first page.
        book.initFrame = 922
        loader.openBook(book)
        val pages = loader.pages!!

        // lines fit the width and break between words; each paragraph starts with an eight-space indent
        val lines = pages.flatMap { it.lines!! }.map { it!! }
        // The trailing newline that ends a paragraph is not part of the drawn text, so it is
        // trimmed before measuring.
        lines.forEach { assertTrue(loader.mPaint.measureText(it.trimEnd('\n')) <= loader.mVisibleWidth) }
        // A line that ends neither a paragraph nor a sentence must end in a space, which shows
        // that breaks fall between words.
        lines.filterNot { it.endsWith("\n") || it.endsWith(".") }.forEach { assertTrue(it, it.endsWith(" ")) }
        val text = frames.joinToString("") { "        ${it.content}" }
        // Joining all lines and dropping the newlines must rebuild every frame's content with its
        // indent exactly, so nothing is lost or doubled across pages.
        assertEquals(text, lines.joinToString("").replace("\n", ""))

        // a page carries the frame of its last line
        val frameOfLine = frameOfEachLine(frames, lines)
        // Running count of lines seen so far; line - 1 is therefore the index of a page's last
        // line in the flat list.
        var line = 0
        pages.forEach { page ->
            line += page.lines!!.size
            assertEquals(frameOfLine[line - 1], page.frameId)
        }
        // a book opened at a frame shows the first of the pages carrying it
        assertEquals(pages.indexOfFirst { it.frameId == 922 }, loader.curPage.index)
        // Frame 922 starts part way through the chapter and runs past a page, so its first page is
        // neither the first nor the last.
        assertTrue(loader.curPage.index in 1 until pages.size - 1)
    }

    @Test
    @Config(qualifiers = "w320dp-h320dp")
    fun turningPastAChapterEndGoesToTheNextOrPreviousChapter() {
        signIn()
        call { api.unlockChapter(UnlockChapterRequest(book_id = 20101, chapter_index = 2)).execute() }
        val detail = openDetail(20101)
        val reader = read(detail).get()
        val loader = reader.pageLoader
        // Walks to the last page of chapter 1 and remembers it, to compare after turning back into
        // it.
        while (loader.curPage.index < loader.pages!!.size - 1) tap(reader, 0.9f)
        val lastOfFirst = loader.curPage

        // One more forward tap crosses into the next chapter, which loads before it can be shown
        // at its first page.
        tap(reader, 0.9f)
        waitUntil { loader.chapterIndex == 1 && loader.status == PageLoader.STATUS_FINISH }
        assertEquals(0, loader.curPage.index)
        // Turning back from page 0 returns to the previous chapter at the same last page, compared
        // by its lines.
        tap(reader, 0.1f)
        assertEquals(0, loader.chapterIndex)
        assertEquals(lastOfFirst.lines, loader.curPage.lines)

        // a locked chapter is not turned to; its price is asked, and turning back returns
        tap(reader, 0.9f)
        while (loader.curPage.index < loader.pages!!.size - 1) tap(reader, 0.9f)
        val lastOfSecond = loader.curPage
        // Chapter index 2 (chapter 3) was not unlocked, so the loader switches to it but stays
        // loading behind the mask with the purchase sheet up.
        tap(reader, 0.9f)
        assertEquals(2, loader.chapterIndex)
        assertEquals(PageLoader.STATUS_LOADING, loader.status)
        assertNotNull(purchaseDialog(reader))
        assertEquals(View.VISIBLE, reader.binding.ivMask.visibility)
        tap(reader, 0.1f) // closes the sheet and the menu
        tap(reader, 0.1f)
        assertEquals(1, loader.chapterIndex)
        assertEquals(lastOfSecond.lines, loader.curPage.lines)
        assertEquals(View.GONE, reader.binding.ivMask.visibility)
    }

    @Test
    fun freeChaptersOpenAndLockedOnesAskForTheirDiscountedPrice() {
        signIn()
        val detail = openDetail(20102)
        // The tag shows the book's discount over two lines.
        assertEquals("20%\nOFF", detail.binding.tvDiscount.text.toString())
        val rows = detail.binding.chapterView.mBinding.recyclerView
        // Row 1 is free, so its lock is INVISIBLE (keeping its space) while the two paid rows show
        // it.
        val locks = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<View>(R.id.iv_chapter_lock)!!.visibility }
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.VISIBLE), locks)

        val reader = read(detail).get()
        // The free first chapter opens straight away, with no sheet.
        assertNull(purchaseDialog(reader))
        tap(reader, 0.9f)
        val dialog = purchaseDialog(reader)!!
        assertEquals("5", dialog.binding.caption.text.toString())
        assertEquals(View.VISIBLE, dialog.binding.centerLineText.visibility)
        assertEquals("6", dialog.binding.centerLineText.text.toString())
        // Nothing of the locked chapter is downloaded before it is paid for.
        assertFalse(ChapterFiles.getChapterFile(20102, 2).exists())
    }

    @Test
    fun aChapterZipOpensOnlyWithThePasswordDerivedFromItsName() {
        signIn()
        // Asks for the update of chapter 1 at version 1 and expects exactly one entry back.
        val update = call { api.updateBook(NovelUpdateRequest(20103, listOf(NovelUpdateVersion(1)))).execute() }!!.list!!.single()
        // The zip's raw bytes are fetched with a plain OkHttp client, outside the app's download
        // code.
        val zip = OkHttpClient().newCall(Request.Builder().url(update.url).build()).execute().body!!.bytes()

        // The same bytes passed under a different url no longer give a chapter file, so unpacking
        // depends on the url and not on the bytes alone.
        val renamed = update.copy(url = update.url.replace(update.version, "2024.07.03.02"))
        ChapterFiles.saveUpdateChapter(renamed, zip.inputStream())
        assertFalse(ChapterFiles.getChapterFile(20103, 1).exists())
        // the server has no zip under that name (404): the download fails
        assertFalse(runBlocking { downloadNovelUpdate(renamed, TxtBookReadingViewModel()) })
        // The failed download leaves no version recorded for the chapter.
        assertNull(ReaderPrefs.getBookVersion(20103, 1))

        // The unchanged update unpacks the very same bytes and records its version.
        ChapterFiles.saveUpdateChapter(update, zip.inputStream())
        val chapter = Gson().fromJson(ChapterFiles.getChapterFile(20103, 1).readText(), TxtChapterBean::class.java)
        assertTrue(chapter.frames!!.first().content!!.startsWith("The café on Kestrel Street"))
        assertEquals(update.version, ReaderPrefs.getBookVersion(20103, 1))
    }

    @Test
    fun anUnlockTheServerRefusesKeepsTheChapterLockedAndTheSheetOpen() {
        signIn()
        val reader = read(openDetail(20101)).get()
        tap(reader, 0.9f)
        val dialog = purchaseDialog(reader)!!
        // the keys are spent elsewhere after the sheet showed the balance
        spendAllKeys()
        dialog.binding.linear.performClick()
        // A refused unlock changes nothing to poll for, so settle just gives the reply about half
        // a second (20 steps of 25 ms) before the state is checked.
        settle()
        assertTrue(dialog.isAdded)
        // The loader stays on the locked chapter, still loading, and the chapter list keeps it
        // locked.
        assertEquals(1, reader.pageLoader.chapterIndex)
        assertEquals(PageLoader.STATUS_LOADING, reader.pageLoader.status)
        assertTrue(ReaderPrefs.getBookChapters(20101).parseJsonArray<Chapter>()[1].if_locked)
        assertFalse(ChapterFiles.getChapterFile(20101, 2).exists())
    }

    @Test
    fun tooFewKeysOpenTheShopAndBackLeavesTheReader() {
        signIn()
        val detail = openDetail(20101)
        spendAllKeys()
        // The balance is refreshed explicitly so the reader's sheet sees the empty balance.
        UserSession.refreshCurrency()
        waitUntil { UserSession.amountOfPropTwo == 0L }
        val reader = read(detail).get()
        tap(reader, 0.9f)
        val dialog = purchaseDialog(reader)!!
        // With too few keys the pay button is hidden and the title becomes the way to the shop.
        assertEquals(View.GONE, dialog.binding.linear.visibility)
        dialog.binding.title.performClick()
        val shop = shadowOf(reader).nextStartedActivity
        assertEquals(PurchaseActivity::class.java.name, shop.component!!.className)
        // The shop gets the book and the one-based chapter number, 2 here for loader index 1.
        assertEquals(20101, shop.getIntExtra("book_id", 0))
        assertEquals(2, shop.getIntExtra("chapter_index", 0))

        // Backing out of the sheet closes the whole reader, not only the sheet.
        dialog.dialog!!.onBackPressed()
        idle()
        assertTrue(reader.isFinishing)
    }

    @Test
    fun aLikeTheServerDoesNotTakeIsUndone() {
        signIn()
        val detail = openDetail(20101)
        val likes = detail.binding.tvLikeNum.text.toString()
        // Nothing is expected to listen on port 1 of the loopback address, so the like request
        // fails.
        ServerConfig.baseUrl = "http://127.0.0.1:1/"
        detail.binding.tvLikeNum.performClick()
        // The like shows at once and is then reverted, with the count back at its earlier text.
        assertTrue(detail.binding.tvLikeNum.isSelected)
        waitUntil { !detail.binding.tvLikeNum.isSelected }
        assertEquals(likes, detail.binding.tvLikeNum.text.toString())
    }

    // ---- helpers

    private fun <T> call(block: suspend () -> T): T = runBlocking { block() }

    private fun archive(bookId: Int) = call { api.getBookArchive(bookId).execute() }

    /**
     * Runs the tasks already due on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Gives a request to the local backend time to come back. */
    private fun settle() = repeat(20) {
        idle()
        Thread.sleep(25)
    }

    /**
     * Following LaunchActivity to its next screen registers the device; a positive key balance
     * marks the session as ready.
     */
    private fun signIn() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        nextScreenOf(launch)
        waitUntil { UserSession.amountOfPropTwo > 0 }
    }

    /** Starts the app twice (the first start registers the device) and shows the text tab. */
    private fun openTextTab(): MainActivity {
        signIn()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, nextScreenOf(launch)).setup().get()
        // The main screen's tab 1 holds a ReadingFragment whose own tab 1 is the text list; the
        // inner tab can only be picked once that fragment has a view.
        main.selectTab(1)
        waitUntil { main.supportFragmentManager.fragments.any { it is ReadingFragment && it.view != null } }
        main.supportFragmentManager.fragments.filterIsInstance<ReadingFragment>().first().selectTab(1)
        return main
    }

    private fun textBooks(main: MainActivity): List<View> {
        // The book rows sit two fragment levels down, so both the children and the grandchildren
        // of the main screen's fragments are collected.
        val fragments = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .flatMap { listOf(it) + it.childFragmentManager.fragments }
        // Returns an empty list while the fragment or its list is not there yet, so waitUntil can
        // keep polling.
        val rows = fragments.filterIsInstance<TxtClassicFragment>().firstOrNull()?.binding?.recyclerView ?: return emptyList()
        // Each TextBookRecommendView row holds a listView of covers; the covers of all rows are
        // returned flat.
        return (0 until rows.childCount).map { rows.getChildAt(it) }.filterIsInstance<TextBookRecommendView>()
            .flatMap { row -> (0 until row.listView.childCount).map { row.listView.getChildAt(it) } }
    }

    /** Opens the book's detail page as a book row does, once its chapters are in. */
    private fun openDetail(bookId: Int): TxtBookDetailActivity {
        // Opens the novel with the landing page the server returns, as a book row would, and the
        // application records the started intent.
        RouteUtils.openNovel(app, call { api.getBookLandingPage(bookId, 0).execute() }!!)
        val intent = shadowOf(app).nextStartedActivity
        val detail = Robolectric.buildActivity(TxtBookDetailActivity::class.java, intent).setup().get()
        // The adapter is null until the catalogue is built, hence the fallback to 0.
        waitUntil { detail.viewModel.detailLiveData.value != null && (detail.binding.chapterView.txtChapterAdapter?.itemCount ?: 0) > 0 }
        return detail
    }

    /** Taps Read and opens the reader it starts, once its first chapter is shown. */
    private fun read(detail: TxtBookDetailActivity): ActivityController<TxtBookReadingActivity> {
        detail.binding.rlRead.performClick()
        val reader = Robolectric.buildActivity(TxtBookReadingActivity::class.java, shadowOf(detail).nextStartedActivity).setup()
        // A free chapter finishes loading; a locked one stays loading and shows the purchase sheet
        // instead, and either ends the wait.
        waitUntil { reader.get().pageLoader.status != PageLoader.STATUS_LOADING || purchaseDialog(reader.get()) != null }
        return reader
    }

    /** A tap at [x] (a fraction of the width) on the page, then the page turn's frames. */
    private fun tap(reader: TxtBookReadingActivity, x: Float) {
        val view = reader.binding.pageView
        val time = SystemClock.uptimeMillis()
        // A down and an up 50 ms apart at half height on the same spot make a tap rather than a
        // drag.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.width * x, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, view.width * x, view.height / 2f, 0))
        // Twelve steps of 50 ms give 600 ms of looper time, and each computeScroll moves the
        // page-turn animation's scroller on to its end.
        repeat(12) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            view.computeScroll()
        }
    }

    private fun purchaseDialog(reader: TxtBookReadingActivity) =
        reader.supportFragmentManager.fragments.filterIsInstance<TxtChapterPurchaseDialog>().firstOrNull()

    /** Unlocks two chapters of other books on the server, which takes the ten keys of a new account. */
    private fun spendAllKeys() {
        call { api.unlockChapter(UnlockChapterRequest(book_id = 20102, chapter_index = 2)).execute() }
        call { api.unlockChapter(UnlockChapterRequest(book_id = 20103, chapter_index = 2)).execute() }
    }

    private fun frameOfEachLine(frames: List<Frame>, lines: List<String>): List<Int?> {
        var frame = 0
        var left = "        ${frames[0].content}"
        return lines.map { line ->
            if (left.isEmpty()) left = "        ${frames[++frame].content}"
            left = left.removePrefix(line.trimEnd('\n'))
            frames[frame].id
        }
    }
}
