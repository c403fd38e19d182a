/*
 * Drives the visual-novel screens from the main screen's feed under Robolectric. Server state is
 * set first through the app's own API service (finishing, unlocking and archiving chapters), and
 * the screens are driven afterwards. Each started activity is built by hand from the intent
 * Robolectric recorded. Waits go through waitUntil, and later moves the main looper's clock where
 * timers, downloads or the loading screen need time to pass. What the game received is read back
 * from Cocos2dxJavascriptJavaBridge.evaluatedScripts, so the @Before method empties it together
 * with the countdown registry.
 */
package com.ellevan.romance

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseListAdapter
import app.config.ReaderPrefs
import app.counter.CounterRegistry
import app.http.ApiServiceFactory
import app.recommend.CountdownBookAdapter
import app.recommend.RootBindingHolder
import app.resource.CocosResourcePath
import app.resource.NovelResourceDownloader
import app.storage2.md5
import app.util.KeyboardHideTask
import com.android.billingclient.api.StandInStore
import com.ellevan.romance.cocos.CocosInterface
import com.ellevan.romance.databean.NovelUpdateDetail
import com.ellevan.romance.databean.NovelUpdateRequest
import com.ellevan.romance.databean.NovelUpdateVersion
import com.ellevan.romance.databean.PrireLinDetail
import com.ellevan.romance.databean.PutNovelCommentParam
import com.ellevan.romance.databean.ReadTaskBody
import com.ellevan.romance.databean.UnlockChapterRequest
import com.ellevan.romance.databean.execute
import com.ellevan.romance.ui.community.task.TaskRewardDialog
import com.ellevan.romance.ui.login.LoginTypeDialog
import com.ellevan.romance.ui.main.LaunchActivity
import com.ellevan.romance.ui.main.MainActivity
import com.ellevan.romance.ui.main.dialog.NewbiePackageDialog
import com.ellevan.romance.ui.me.purchase.PurchaseActivity
import com.ellevan.romance.ui.reading.visual.PrireLinDetailActivity
import com.ellevan.romance.ui.reading.visual.PrireLinFragment
import com.ellevan.romance.ui.reading.visual.PrireLinReadingActivity
import com.ellevan.romance.ui.reading.visual.dialog.NovelChapterDialog
import com.ellevan.romance.ui.reading.visual.dialog.NovelCommentsDialog
import com.ellevan.romance.ui.reading.visual.dialog.NovelSubscribedDialog
import com.ellevan.romance.widget.KeyConsumeView
import com.ellevan.romance.widget.dialog.CommonDialog
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import comment.ui.CommentViewHolder
import app.server.ServerConfig
import com.ellevan.romance.databean.BookArchiveBody
import com.ellevan.romance.databean.event.RefreshNovelDetailEvent
import com.ellevan.romance.utils.FlowBus
import org.json.JSONObject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import stubserver.StubServer
import java.text.SimpleDateFormat
import java.time.Clock
import java.time.Duration
import java.util.Date
import java.util.Locale

/**
 * Visual novels (jobs R8 to R12), from the main screen's visual feed against the stand-in backend:
 * detail, comments, catalogue, playing a chapter in the engine stand-in and the game's bridge.
 * Books of the backend: 13724 and 13591 (chapter 1 free, 2 and 3 cost 7 and 6 keys), 13800 upcoming.
 */
class VisualNovelTest : BackendTest() {

    @Before
    fun freshProcessState() {
        // what a fresh process would not hold: scripts the engine stand-in was given, and a
        // countdown timer whose ticks went with an earlier test's looper
        Cocos2dxJavascriptJavaBridge.evaluatedScripts.clear()
        CounterRegistry.counters.clear()
        CounterRegistry.timer = null
    }

    // ---- reaching the screens

    /** Starts the app twice (the first start registers the device), then shows the visual feed. */
    private fun openFeed(): MainActivity {
        // The first launch only registers the device; the second launch's next-screen intent is
        // the one used to build MainActivity.
        val first = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        nextScreenOf(first)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        return Robolectric.buildActivity(MainActivity::class.java, nextScreenOf(launch)).setup().get()
    }

    /** The cover of [bookId] in the feed's rows. */
    private fun feedBook(main: MainActivity, bookId: Int): View? {
        val feed = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<PrireLinFragment>().firstOrNull() ?: return null
        // Searches the tree depth-first for a nested RecyclerView other than the feed itself and
        // matches its children by the book_id of the PrireLinDetail item at their adapter
        // position; a nested list without a BaseListAdapter ends that branch with null.
        fun find(v: View): View? {
            if (v is RecyclerView && v !== feed.binding.recyclerView) {
                val adapter = v.adapter as? BaseListAdapter<*, *> ?: return null
                return (0 until v.childCount).map { v.getChildAt(it) }
                    .firstOrNull { (adapter.getItem(v.getChildAdapterPosition(it)) as? PrireLinDetail)?.book_id == bookId }
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        // rows below the screen are scrolled to, as a user would
        return find(feed.binding.recyclerView) ?: null.also { feed.binding.recyclerView.scrollBy(0, 200) }
    }

    /** Taps [bookId] in the feed and opens the detail screen with the intent the tap starts. */
    private fun openDetail(main: MainActivity, bookId: Int): PrireLinDetailActivity {
        var cover: View? = null
        // The cover found inside the wait is kept, since feedBook may scroll the list again on the
        // next call.
        waitUntil { feedBook(main, bookId)?.also { cover = it } != null }
        cover!!.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PrireLinDetailActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(PrireLinDetailActivity::class.java, intent).setup().get()
        // the feed's item has no counts; the loaded detail has
        waitUntil { detail.novelDetail?.archive_info != null && detail.binding.rlRead.isEnabled }
        return detail
    }

    /** The screen [activity] started, once it starts one. */
    private fun started(activity: android.app.Activity): Intent {
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null one is kept
        // rather than read twice.
        waitUntil { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    /** Taps Read on the detail and plays the chapter in the engine screen until the game runs it. */
    private fun openReader(detail: PrireLinDetailActivity): PrireLinReadingActivity {
        // the engine screen titles the chapter from the chapter list the detail fetched
        waitUntil { ReaderPrefs.getBookChapters(detail.bookId).isNotEmpty() }
        detail.binding.rlRead.performClick()
        val reader = Robolectric.buildActivity(PrireLinReadingActivity::class.java, started(detail)).setup().get()
        // Each poll moves the looper 100 ms so downloads and the loading screen can progress; a
        // reader that finishes on its own also ends the wait.
        waitUntil { later(100); reader.isFinishing || reader.firstFrameDrawn && reader.binding.clLoadingHolder.visibility == View.GONE }
        return reader
    }

    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Waits for a resumed dialog of type T that is not in after, so a second dialog of the same
     * type can be found while an earlier one is still attached.
     */
    private inline fun <reified T : CommonDialog> dialogIn(fm: androidx.fragment.app.FragmentManager, after: List<androidx.fragment.app.Fragment> = emptyList()): T {
        var dialog: T? = null
        waitUntil { fm.fragments.filterIsInstance<T>().firstOrNull { it !in after }?.also { dialog = it }?.isResumed == true }
        return dialog!!
    }

    private fun CommonDialog.message() = requireView().findViewById<TextView>(R.id.tv_dialog_message)!!.text.toString()
    /**
     * The left action is the button these tests tap to confirm a dialog.
     */
    private fun CommonDialog.ok() = requireView().findViewById<View>(R.id.tv_action_left)!!.performClick()

    // ---- the backend's state, through the app's API (what the game or other screens would have done)

    private val api get() = ApiServiceFactory.createApiService()

    /** The game reached the last frame of a chapter (frame id = book * 10000 + chapter * 100 + position). */
    private fun finishChapter(frameId: Int) = runBlocking {
        api.reportReadTask(ReadTaskBody().apply { frame_id = frameId }).execute()
    }

    private fun unlock(bookId: Int, chapter: Int) = runBlocking {
        // with_story_card false and no prop make the unlock spend keys.
        api.unlockChapter(UnlockChapterRequest(book_id = bookId, chapter_index = chapter, with_story_card = false, prop_id = null, prop_type = null)).execute()
    }

    private fun keys() = runBlocking {
        // Takes the currency entry with prop_type 0 and prop_id 2; first throws if the server
        // lists no such entry.
        api.getUserCurrency().execute()!!.user_prop_currency_list!!.first { it.prop_type == 0 && it.prop_id == 2 }.amount
    }

    private fun updates(bookId: Int, chapter: Int) = runBlocking {
        api.updateBook(NovelUpdateRequest(bookId, listOf(NovelUpdateVersion(chapter, null)))).execute()!!.list!!
    }

    /**
     * The key-spending notice is a window of its own, outside any activity's views, so it is
     * looked up through WindowManagerGlobal; the last one is the newest.
     */
    private fun keyConsumeText() = WindowManagerGlobal.getInstance().windowViews.filterIsInstance<KeyConsumeView>().lastOrNull()?.text?.toString()

    // ---- R8 detail

    @Test
    fun feedOpensTheDetailWhoseReadButtonOpensTheEngineScreen() {
        val detail = openDetail(openFeed(), 13724)
        assertEquals("The Crown Between Us", detail.binding.tvTitle.text.toString())
        assertEquals("190", detail.binding.tvLikeNum.text.toString())
        detail.binding.rlRead.performClick()
        assertEquals(PrireLinReadingActivity::class.java.name, started(detail).component!!.className)
    }

    @Test
    fun readingALockedChapterSpendsItsKeysFirst() {
        val main = openFeed()
        // By the formula above, 137240103 is book 13724, chapter 1, position 3, so chapter 1
        // counts as read and Read goes on to the locked chapter 2.
        finishChapter(137240103)
        val detail = openDetail(main, 13724)
        assertEquals(View.VISIBLE, detail.binding.vKey.visibility)
        waitUntil { detail.binding.tvDiscountCost.text.isNotEmpty() }
        assertEquals("x7", detail.binding.tvDiscountCost.text.toString())
        detail.binding.rlRead.performClick()
        assertEquals(PrireLinReadingActivity::class.java.name, started(detail).component!!.className)
        // Chapter 2 costs 7 keys and 3 remain, so the new account started with 10.
        assertEquals("Chapter unlocked. [key] -7", keyConsumeText())
        assertEquals(3L, keys())
    }

    @Test
    fun storyCardCountsDownAndUnlocksItsBookWithoutKeys() {
        val main = openFeed()
        // the welcome gift (20 keys, 30 gems and a story card of 13591) is taken on the main screen
        waitUntil { main.supportFragmentManager.fragments.any { it is TaskRewardDialog } }
        val gift = main.supportFragmentManager.fragments.filterIsInstance<TaskRewardDialog>().first()
        // Tapping the gift's icon takes it, and the dialog leaves once the reward is claimed.
        gift.binding.iconImage.performClick()
        waitUntil { !gift.isAdded }
        // 135910104 is book 13591, chapter 1, position 4: chapter 1 is read, so the story card
        // applies to chapter 2.
        finishChapter(135910104)
        val detail = openDetail(main, 13591)
        waitUntil { detail.binding.vStoryCard.visibility == View.VISIBLE }
        assertEquals(View.GONE, detail.binding.vKey.visibility)
        val shown = detail.binding.tvCountdown.text.toString()
        // The pattern accepts only 47:59:00 to 47:59:59, a countdown read within a minute of
        // starting at 48 hours.
        assertTrue(shown, shown.matches(Regex("47:59:[0-5]\\d")))
        Thread.sleep(1100)
        // The sleep lets real time pass and later runs the ticker on the looper; the strings
        // compare correctly as text because both have the fixed HH:MM:SS width.
        later(1000)
        assertTrue(detail.binding.tvCountdown.text.toString() < shown)

        detail.binding.rlRead.performClick()
        assertEquals(PrireLinReadingActivity::class.java.name, started(detail).component!!.className)
        // 30 keys is the 10 of a new account plus the gift's 20, all untouched, and no props of
        // type 3 are left once the card has been used.
        assertEquals(30L, keys())
        assertTrue(runBlocking { api.getProps(3).execute() }!!.user_prop_list.isNullOrEmpty())
    }

    @Test
    fun tooFewKeysOfferThePurchaseScreenForThatChapter() {
        val main = openFeed()
        // Spending 7 keys on another book leaves 3, fewer than the 7 that chapter 2 of 13591
        // costs, so Read offers the shop instead.
        unlock(13724, 2)
        finishChapter(135910104)
        val detail = openDetail(main, 13591)
        detail.binding.rlRead.performClick()
        val offer = dialogIn<CommonDialog>(detail.supportFragmentManager)
        offer.ok()
        val purchase = started(detail)
        assertEquals(PurchaseActivity::class.java.name, purchase.component!!.className)
        assertEquals(13591, purchase.getIntExtra("book_id", -1))
        assertEquals(2, purchase.getIntExtra("chapter_index", -1))
        // Going to the shop spends nothing.
        assertEquals(3L, keys())
    }

    @Test
    fun likeCountsAtOnceAndIsTakenBackWhenItFails() {
        val detail = openDetail(openFeed(), 13724)
        detail.binding.tvLikeNum.performClick()
        // The count goes from 190 to 191 on screen at once; the server's if_like is then polled to
        // confirm it.
        assertEquals("191", detail.binding.tvLikeNum.text.toString())
        waitUntil { runBlocking { api.getBookLandingPage(13724, 0).execute() }!!.if_like }
        ServerConfig.baseUrl = "http://127.0.0.1:1/"
        Thread.sleep(300) // taps on one view closer than 300 ms count once
        detail.binding.tvLikeNum.performClick()
        // The unlike shows 190 right away; once the request fails the selection comes back, and
        // the count with it is 191 again.
        assertEquals("190", detail.binding.tvLikeNum.text.toString())
        waitUntil { detail.binding.tvLikeNum.isSelected }
        // The server address is put back before the last check so anything after this point
        // reaches the backend again.
        ServerConfig.baseUrl = server.baseUrl()
        assertEquals("191", detail.binding.tvLikeNum.text.toString())
    }

    @Test
    fun upcomingBookIsRemindedOnce() {
        val detail = openDetail(openFeed(), 13800)
        assertEquals("Remind me", detail.binding.tvRead.text.toString())
        detail.binding.rlRead.performClick()
        waitUntil { detail.supportFragmentManager.fragments.any { it is NovelSubscribedDialog } }
        // The reminder is sent once: the button text changes, it is disabled, and the server
        // records it as a like of the book.
        assertEquals("Reminder set", detail.binding.tvRead.text.toString())
        assertFalse(detail.binding.rlRead.isEnabled)
        assertTrue(runBlocking { api.getBookLandingPage(13800, 0).execute() }!!.if_like)
    }

    @Test
    fun firstBackOfTheDayOffersTheNewbiePackage() {
        // The product is registered in StandInStore before the screens start, so the package
        // dialog has something to offer.
        StandInStore.addProduct("stub.package.newbie", 1_990_000, "USD")
        val main = openFeed()
        openDetail(main, 13724).onBackPressed()
        waitUntil { main.supportFragmentManager.fragments.any { it is NewbiePackageDialog } }
        main.supportFragmentManager.fragments.filterIsInstance<NewbiePackageDialog>().forEach { it.dismiss() }
        Thread.sleep(300) // taps on one view closer than 300 ms count once
        openDetail(main, 13724).onBackPressed()
        // The sleep gives a late response the chance to show a second package dialog before its
        // absence is asserted.
        Thread.sleep(500)
        waitUntil { true }
        assertTrue(main.supportFragmentManager.fragments.none { it is NewbiePackageDialog })
    }

    // ---- R9 comments

    @Test
    fun theKeyboardTimerHidesAKeyboardAndShowsNone() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Run on an activity with no text field focused, the task must leave the soft keyboard
        // hidden.
        KeyboardHideTask(activity).run()
        assertFalse(shadowOf(activity.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
    }

    @Test
    fun readerWritesACommentThatComesFirst() {
        val main = openFeed()
        finishChapter(137240103)
        val detail = openDetail(main, 13724)
        detail.binding.tvCommentNum.performClick()
        waitUntil { detail.commentsDialog?.adapter?.items?.size == 1 }
        val comments = detail.commentsDialog!!
        // a guest is asked to log in first; after the login the input opens
        comments.binding.textOne.performClick()
        var login: LoginTypeDialog? = null
        waitUntil { comments.childFragmentManager.fragments.filterIsInstance<LoginTypeDialog>().firstOrNull()?.also { login = it }?.isResumed == true }
        // The access token is set before the login button is tapped, so the login flow has one to
        // use.
        LoginManager.standInAccessToken = AccessToken("fb-token", "app", "fb-reader")
        login!!.binding.primaryButton.performClick()
        waitUntil { comments.binding.commentInput.visibility == View.VISIBLE }
        val input = comments.binding.commentInput
        input.inputEditText.setText("The debate scene was the best.")
        // Sending goes through the keyboard's send action rather than a button.
        input.inputEditText.onEditorAction(EditorInfo.IME_ACTION_SEND)
        // The new comment is inserted at the top of the list, the input closes, and the detail's
        // count rises from 1 to 2.
        waitUntil { comments.adapter.items.size == 2 }
        assertEquals("The debate scene was the best.", comments.adapter.items[0].comment)
        assertEquals(View.GONE, input.visibility)
        assertEquals("2", detail.binding.tvCommentNum.text.toString())
    }

    @Test
    fun commentInputKeepsTo300Bytes() {
        val main = openFeed()
        finishChapter(137240103)
        // With a login type set, the comment input opens directly and skips the login dialog.
        ReaderPrefs.loginType = 1
        val detail = openDetail(main, 13724)
        detail.binding.tvCommentNum.performClick()
        waitUntil { detail.commentsDialog?.isResumed == true }
        val comments = detail.commentsDialog!!
        comments.binding.textOne.performClick()
        val input = comments.binding.commentInput
        assertEquals("0/300", input.numberText.text.toString())
        assertFalse(input.sendView.isEnabled)
        // "é" takes two bytes: 150 of them fill the limit, and nothing more goes in
        input.inputEditText.setText("é".repeat(149))
        // 149 é take 298 bytes; of "éa" only the é fits, reaching 300 exactly, and the a is
        // dropped.
        input.inputEditText.text!!.append("éa")
        assertEquals("é".repeat(150), input.inputEditText.text.toString())
        assertEquals("300/300", input.numberText.text.toString())
        input.inputEditText.text!!.append("b")
        assertEquals("é".repeat(150), input.inputEditText.text.toString())
        assertTrue(input.sendView.isEnabled)
    }

    @Test
    fun commentsComeInPagesOfTen() {
        val main = openFeed()
        finishChapter(137240103)
        // Eleven comments, "Comment 0" to "Comment 10", join the one already on the book, so 12 in
        // all.
        runBlocking { repeat(11) { api.putNovelComment(PutNovelCommentParam(book_id = 13724, comment = "Comment $it")).execute() } }
        val detail = openDetail(main, 13724)
        detail.binding.tvCommentNum.performClick()
        waitUntil { detail.commentsDialog?.adapter?.items?.size == 10 }
        val comments = detail.commentsDialog!!
        // Comments come newest first, so the last one written heads the first page of ten.
        assertEquals("Comment 10", comments.adapter.items[0].comment)
        // dragged up at the end of the list: the next page follows
        val list = comments.recyclerView
        list.scrollToPosition(9)
        waitUntil { !list.canScrollVertically(1) }
        val layout = comments.refreshLayout
        val t = SystemClock.uptimeMillis()
        // A 300 px upward drag at the end of the list loads the next page.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 600f, 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100f, 300f, 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100f, 300f, 0))
        waitUntil { comments.adapter.items.size == 12 }
        // The second page brings the remaining two (12 in all), and with nothing left to load,
        // loading more is turned off.
        assertEquals("Comment 0", comments.adapter.items[10].comment)
        assertFalse(layout.canLoadMore)
    }

    @Test
    fun likeAndReportExcludeEachOtherAndFailuresRevert() {
        val main = openFeed()
        finishChapter(137240103)
        ReaderPrefs.loginType = 1
        val detail = openDetail(main, 13724)
        detail.binding.tvCommentNum.performClick()
        waitUntil { detail.commentsDialog?.adapter?.items?.size == 1 && detail.commentsDialog!!.recyclerView.childCount == 1 }
        val comments = detail.commentsDialog!!
        val row = comments.recyclerView.getChildViewHolder(comments.recyclerView.getChildAt(0)) as CommentViewHolder
        val id = comments.adapter.items[0].comment_id!!.toInt()
        // Reads the book's first comment from the server, to check the like and report flags
        // there.
        fun server() = runBlocking { api.getNovelComments(13724, 0, 10).execute() }!!.list!!.first()

        row.reportIcon.performClick()
        waitUntil { server().if_report }
        row.likeIcon.performClick()
        // liking takes the report back
        waitUntil { server().if_like && !server().if_report }
        assertFalse(row.reportIcon.isSelected)
        assertEquals("0", row.reportCount.text.toString())

        // a like the server never gets is taken back on screen
        val likes = row.likeCount.text.toString()
        ServerConfig.baseUrl = "http://127.0.0.1:1/"
        Thread.sleep(300) // taps on one view closer than 300 ms count once
        row.likeIcon.performClick()
        assertFalse(row.likeIcon.isSelected)
        waitUntil { row.likeIcon.isSelected }
        ServerConfig.baseUrl = server.baseUrl()
        assertEquals(likes, row.likeCount.text.toString())
        assertTrue(server().if_like)
        assertEquals(id, server().comment_id!!.toInt())
    }

    @Test
    fun guestsAndNonReadersAreTurnedAway() {
        val detail = openDetail(openFeed(), 13724)
        detail.binding.tvCommentNum.performClick()
        waitUntil { detail.commentsDialog?.adapter?.items?.size == 1 && detail.commentsDialog!!.recyclerView.childCount == 1 }
        val comments = detail.commentsDialog!!
        val row = comments.recyclerView.getChildViewHolder(comments.recyclerView.getChildAt(0)) as CommentViewHolder
        // A guest's report opens the login dialog instead.
        row.reportIcon.performClick()
        waitUntil { detail.supportFragmentManager.fragments.any { it is LoginTypeDialog } }
        // Logged in but without having read the chapter, both commenting and reporting are refused
        // with a message.
        ReaderPrefs.loginType = 1
        comments.binding.textOne.performClick()
        assertEquals("Only readers of this story could comment.", dialogIn<CommonDialog>(comments.childFragmentManager).message())
        Thread.sleep(300) // taps on one view closer than 300 ms count once
        row.reportIcon.performClick()
        assertEquals("Only readers of this story could report.", dialogIn<CommonDialog>(detail.supportFragmentManager).message())
        assertFalse(row.reportIcon.isSelected)
        assertEquals(View.GONE, comments.binding.commentInput.visibility)
    }

    // ---- R10 catalogue

    private fun openCatalogue(detail: PrireLinDetailActivity): NovelChapterDialog {
        detail.binding.ivCatalogue.performClick()
        var dialog: NovelChapterDialog? = null
        waitUntil {
            dialog = detail.supportFragmentManager.fragments.filterIsInstance<NovelChapterDialog>().firstOrNull()
            // The catalogue of these books has three chapters, so three laid-out rows show it is
            // filled.
            dialog?.isResumed == true && dialog!!.binding.recyclerView.childCount == 3
        }
        return dialog!!
    }

    private fun NovelChapterDialog.row(index: Int) =
        binding.recyclerView.findViewHolderForAdapterPosition(index - 1) as RootBindingHolder

    @Test
    fun catalogueShowsReadStatesAndContinues() {
        val main = openFeed()
        finishChapter(137240103)
        unlock(13724, 2)
        val detail = openDetail(main, 13724)
        val catalogue = openCatalogue(detail)
        // Chapter 1 read, chapter 2 unlocked and chapter 3 locked give three different states; row
        // 2 can be replayed and row 3 shows its lock.
        assertEquals(listOf(1, 2, 3), catalogue.chapterAdapter.chapters.map { it.read_state })
        assertEquals(View.VISIBLE, catalogue.row(2).binding.ivChapterReset.visibility)
        assertEquals(View.VISIBLE, catalogue.row(3).binding.ivChapterLock.visibility)
        catalogue.binding.relativeBar.performClick()
        assertEquals(PrireLinReadingActivity::class.java.name, started(detail).component!!.className)
    }

    @Test
    fun lockedChapterIsBoughtAndReadChapterReplayedAfterTheirConfirms() {
        val main = openFeed()
        finishChapter(137240103)
        val detail = openDetail(main, 13724)
        val catalogue = openCatalogue(detail)
        // The locked chapter 2 asks to be bought for 7 keys; after the confirm the engine screen
        // starts and 3 keys remain.
        catalogue.row(2).binding.ivChapterReset.performClick()
        val buy = dialogIn<CommonDialog>(catalogue.childFragmentManager)
        assertEquals("This chapter is locked. Unlock it for 7 [key]?", buy.message())
        buy.ok()
        assertEquals(PrireLinReadingActivity::class.java.name, started(detail).component!!.className)
        assertEquals(3L, keys())

        // back in chapter 1 (read already): it plays again from its start
        runBlocking { api.updateBookArchive(BookArchiveBody().apply { book_id = 13724; chapter_index = 1; frame_id = 137240102 }).execute() }
        FlowBus.post(RefreshNovelDetailEvent())
        waitUntil { catalogue.chapterAdapter.chapters.map { it.read_state } == listOf(2, 3, 3) }
        catalogue.row(1).binding.ivChapterReset.performClick()
        // The purchase dialog may still be among the fragments, so it is excluded to find the new
        // replay dialog.
        val replay = dialogIn<CommonDialog>(catalogue.childFragmentManager, listOf(buy))
        replay.ok()
        // Replaying clears the saved frame on the server, so the chapter restarts from its
        // beginning.
        waitUntil { runBlocking { api.getBookArchive(13724).execute() }!!.frame_id == null }
    }

    @Test
    fun restartingTheBookCostsItsPriceAfterTheConfirm() {
        val main = openFeed()
        finishChapter(135910104)
        val detail = openDetail(main, 13591)
        val catalogue = openCatalogue(detail)
        // Restarting the whole book asks for a price of 10 keys.
        catalogue.binding.firstImage.performClick()
        val confirm = dialogIn<CommonDialog>(catalogue.childFragmentManager)
        assertTrue(confirm.message(), confirm.message().contains("10"))
        confirm.ok()
        // the server takes the price, then the list shows the book from its start
        waitUntil { keys() == 0L }
        waitUntil { catalogue.chapterAdapter.chapters.let { it.map { c -> c.read_state } == listOf(2, 3, 3) && !it[0].if_read } }
    }

    // ---- R11 playing a chapter

    @Test
    fun chapterIsDownloadedUnpackedAndPlayedAndBackGoesToTheGame() {
        val reader = openReader(openDetail(openFeed(), 13724))
        val root = CocosResourcePath.bookDir(13724)
        // Reading downloads chapter 1 and unpacks it into chapter_1 under the book's resource
        // directory.
        assertTrue(File(root, "chapter_1/chapter.json").isFile)
        assertEquals(100, reader.viewModel.progressLiveData.value)
        assertEquals("Chapter 1: First Term", reader.binding.titleText.text.toString())
        // Exactly one script has reached the game so far: the chapter index.
        assertEquals(listOf("window.nativeCallback.setChapterIndex(1)"), Cocos2dxJavascriptJavaBridge.evaluatedScripts)
        // Back is passed to the game as onBack instead of closing the screen.
        reader.onBackPressed()
        later(10)
        assertFalse(reader.isFinishing)
        assertEquals("window.nativeCallback.onBack()", Cocos2dxJavascriptJavaBridge.evaluatedScripts.last())
    }

    @Test
    fun theEngineScreenOpenedWithoutABookCloses() {
        // Built with no book in its intent, the engine screen finishes at once.
        assertTrue(Robolectric.buildActivity(PrireLinReadingActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun failedDownloadOffersARetryThatPlaysTheChapter() {
        val detail = openDetail(openFeed(), 13724)
        // the download folder can not be made: the chapter can not be stored
        val downloads = File(CocosResourcePath.downloadDir())
        downloads.parentFile!!.mkdirs()
        downloads.writeText("")
        detail.binding.rlRead.performClick()
        val reader = Robolectric.buildActivity(PrireLinReadingActivity::class.java, started(detail)).setup().get()
        val retry = dialogIn<CommonDialog>(reader.supportFragmentManager)
        assertEquals(reader.getString(R.string.network_error), retry.message())
        downloads.delete()
        retry.ok()
        waitUntil { later(100); Cocos2dxJavascriptJavaBridge.evaluatedScripts.isNotEmpty() }
        assertTrue(File(CocosResourcePath.bookDir(13724), "chapter_1/chapter.json").isFile)
        assertFalse(reader.isFinishing)
    }

    @Test
    fun slowDownloadShowsItsNoticeUntilTheChapterArrives() {
        val detail = openDetail(openFeed(), 13724)
        // the backend stalls from the moment the chapter download begins
        val backend = StubServer::class.java.getDeclaredField("state").apply { isAccessible = true }.get(server)
        val held = CountDownLatch(1)
        val release = CountDownLatch(1)
        // Once the download directory appears, the download has begun; the thread then holds the
        // server's lock until release, stalling any request that synchronizes on it.
        thread {
            val downloads = File(CocosResourcePath.downloadDir())
            while (!downloads.exists()) Thread.onSpinWait()
            synchronized(backend) { held.countDown(); release.await() }
        }
        detail.binding.rlRead.performClick()
        val reader = Robolectric.buildActivity(PrireLinReadingActivity::class.java, started(detail)).setup().get()
        waitUntil { held.count == 0L }
        // Twenty seconds of looper time pass while the download stalls, long enough for the
        // slow-download notice.
        repeat(20) { later(1000) }
        assertEquals(reader.getString(R.string.download_slow), reader.binding.footerText.text.toString())
        // Releasing the lock lets the download finish and the chapter reach the game.
        release.countDown()
        waitUntil { later(100); Cocos2dxJavascriptJavaBridge.evaluatedScripts.contains("window.nativeCallback.setChapterIndex(1)") }
    }

    @Test
    fun launchJsonCarriesTheSavedFrameOnlyForItsOwnChapter() {
        val main = openFeed()
        // Archives a frame inside chapter 1 so the launch JSON has a saved frame to pass.
        runBlocking { api.updateBookArchive(BookArchiveBody().apply { book_id = 13724; chapter_index = 1; frame_id = 137240102 }).execute() }
        openReader(openDetail(main, 13724)).finish()
        var json = JSONObject(CocosInterface.getBookInfo())
        assertEquals(1, json.getInt("chapter_index"))
        assertEquals(137240102, json.getInt("frame_id"))
        assertEquals(13724, json.getInt("book_id"))
        assertEquals(CocosResourcePath.bookDir(13724), json.getString("root_path"))

        // chapter 1 finished: chapter 2 opens from its start
        finishChapter(137240103)
        unlock(13724, 2)
        Thread.sleep(300) // taps on one view closer than 300 ms count once
        openReader(openDetail(main, 13724))
        json = JSONObject(CocosInterface.getBookInfo())
        assertEquals(2, json.getInt("chapter_index"))
        assertFalse(json.has("frame_id"))
    }

    @Test
    fun nextChapterIsFetchedAheadAndPushedToTheGame() {
        val main = openFeed()
        unlock(13724, 2)
        val reader = openReader(openDetail(main, 13724))
        // Opening chapter 1 also fetches the unlocked chapter 2 in the background, which records
        // its version once unpacked.
        waitUntil { ReaderPrefs.getBookVersion(13724, 2) != null }
        assertTrue(File(CocosResourcePath.bookDir(13724), "chapter_2/chapter.json").isFile)
        // The game reporting chapter 1 ended moves it on to chapter 2, which is already on disk.
        CocosInterface.nextChapter(1, true)
        waitUntil { later(100); Cocos2dxJavascriptJavaBridge.evaluatedScripts.contains("window.nativeCallback.setChapterIndex(2)") }
        assertEquals("Chapter 2: The Debate", reader.binding.titleText.text.toString())
        // chapter 3 is still locked: nothing can be fetched for it, the engine screen closes
        CocosInterface.nextChapter(2, true)
        waitUntil { reader.isFinishing }
    }

    @Test
    fun laterChapterIsUnpackedOnlyAfterTheEarlierOne() {
        openFeed()
        unlock(13724, 2)
        val second = updates(13724, 2).first()
        // Port 1 on the loopback address is not expected to answer, so chapter 1 cannot be
        // fetched.
        val broken = updates(13724, 1).first().copy(url = "http://127.0.0.1:1/chapter_1.zip")
        val root = CocosResourcePath.bookDir(13724)
        val downloads = File(CocosResourcePath.downloadDir()).apply { mkdirs() }
        var failed = 0
        var done = false
        // chapter 1 can not be fetched: chapter 2 arrives but stays packed
        with(NovelResourceDownloader()) {
            // Downloads both chapters; done is called only if the whole list succeeds, and each
            // failure adds one to failed.
            MainScope().downloadNovelResources(listOf(broken, second), root, downloads.path, null, { done = true }, 13724, { failed++ })
        }
        // Chapter 2's zip is stored under the md5 of its url but waits for chapter 1.
        waitUntil { failed == 1 && File(downloads, second.url.md5() + ".zip").exists() }
        // The pause gives a wrong unpacking of chapter 2 time to happen before its absence is
        // asserted.
        Thread.sleep(300)
        assertFalse(File(root, "chapter_2").exists())
        assertNull(ReaderPrefs.getBookVersion(13724, 2))
        assertFalse(done)

        with(NovelResourceDownloader()) {
            // With a working chapter 1 both chapters are unpacked and chapter 2's version is
            // recorded.
            MainScope().downloadNovelResources(listOf(updates(13724, 1).first(), second), root, downloads.path, null, { done = true }, 13724, { failed++ })
        }
        waitUntil { done }
        assertTrue(File(root, "chapter_1/chapter.json").isFile && File(root, "chapter_2/chapter.json").isFile)
        assertEquals(second.version, ReaderPrefs.getBookVersion(13724, 2))
    }

    // ---- R12 the game's bridge

    /** What the engine's httpCallback was handed: one JSON text (url, httpStatus, body) each. */
    private fun httpAnswers() = Cocos2dxJavascriptJavaBridge.evaluatedScripts.toList()
        .filter { it.startsWith("window.nativeCallback.httpCallback(") }
        .map { JSONObject(org.json.JSONArray("[" + it.removePrefix("window.nativeCallback.httpCallback(").removeSuffix(")") + "]").getString(0)) }

    @Test
    fun gameScriptSavesProgressUnlocksAndGoesOn() {
        val reader = openReader(openDetail(openFeed(), 13724))
        val params = JSONObject(CocosInterface.getRequestParams())
        assertEquals(server.baseUrl(), params.getString("api_host"))
        assertEquals(app.account.UserSession.uid, params.getString("uid"))
        assertEquals(13724, JSONObject(CocosInterface.getBookInfo()).getInt("book_id"))

        // The game's own requests go through the bridge: the first marks chapter 1 read, and the
        // second unlocks chapter 2.
        CocosInterface.httpRequest("api/v2/novel/read/task", "POST", """{"frame_id":137240103}""")
        CocosInterface.httpRequest("api/v2/novel/chapter/unlock", "PUT", """{"book_id":13724,"chapter_index":2}""", true)
        waitUntil { httpAnswers().size == 2 }
        val unlocked = httpAnswers().first { it.getString("url") == "api/v2/novel/chapter/unlock" }
        // An httpStatus of 1 is what this check expects for the unlock; the body reports 7 keys
        // spent.
        assertEquals(1, unlocked.getInt("httpStatus"))
        assertEquals(7, unlocked.getJSONObject("body").getJSONObject("data").getInt("cost_prop_number"))
        // 10 keys minus 7 leaves 3.
        waitUntil { CocosInterface.queryPropCount(2) == 3 }

        CocosInterface.nextChapter(1, true)
        waitUntil { later(100); Cocos2dxJavascriptJavaBridge.evaluatedScripts.contains("window.nativeCallback.setChapterIndex(2)") }
        // an event whose data is not JSON is dropped, not thrown into the engine
        CocosInterface.reportThinkingEvent("chapter_end", "not json")
        CocosInterface.closeEngine()
        assertTrue(reader.isFinishing)
    }

    @Test
    fun purchasePromptOffersThePackageOnceADayThenTheShop() {
        StandInStore.addProduct("stub.package.newbie", 1_990_000, "USD")
        val reader = openReader(openDetail(openFeed(), 13724))
        // The first prompt of the day shows the newbie package.
        CocosInterface.showPurchasePropmpt(2, "13724", "2", "137240201", "1")
        waitUntil { reader.supportFragmentManager.fragments.any { it is NewbiePackageDialog && it.isResumed } }
        // The second prompt the same day goes straight to the shop with the prop type, book and
        // chapter.
        CocosInterface.showPurchasePropmpt(2, "13724", "2", "137240201", "1")
        val shop = started(reader)
        assertEquals(PurchaseActivity::class.java.name, shop.component!!.className)
        assertEquals(2, shop.getIntExtra("prop_type", -1))
        assertEquals(13724, shop.getIntExtra("book_id", -1))
        assertEquals(2, shop.getIntExtra("chapter_index", -1))
        CocosInterface.openPurchaseView("13724", "2", "137240201", "1")
        // openPurchaseView passes the frame id on as a string extra.
        assertEquals("137240201", started(reader).getStringExtra("frame_id"))
    }

    // ---- the feed's countdown badge

    @Test
    fun farExpiryBadgeShowsItsDate() {
        // three weeks on, "next Monday" is more than a week after the device's today
        server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(21)))
        val main = openFeed()
        var cover: View? = null
        // Book 13715 can sit in more than one row, so only a cover inside a CountdownBookAdapter
        // row counts.
        waitUntil { feedBook(main, 13715)?.takeIf { (it.parent as RecyclerView).adapter is CountdownBookAdapter }?.also { cover = it } != null }
        val row = cover!!.parent as RecyclerView
        val item = (row.adapter as CountdownBookAdapter).getItem(row.getChildAdapterPosition(cover!!))
        val badge = (row.getChildViewHolder(cover!!) as app.recommend.PlainBindingHolder).binding.titleView.text.toString()
        // The far expiry shows as a MM/dd date in the device's locale.
        assertEquals(SimpleDateFormat("MM/dd", Locale.getDefault()).format(Date(item.expireTimestamp)), badge)
    }
}
