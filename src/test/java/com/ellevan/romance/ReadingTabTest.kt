/*
 * UI tests of the main screen's reading tab: the newbie package offer, the visual feed and its
 * rows, the text tab with its category tabs, error states that a tap reloads, and the formatting
 * of counts and countdowns. Each test starts at the main screen and reaches pages through the
 * child fragment managers, polling with waitUntil until a fragment is resumed or a view with some
 * text appears. Failures come from pointing ServerConfig.baseUrl at an address where requests fail
 * and back at the server before the retry tap. An opened book is read from the next started
 * activity's intent, whose "json" extra is parsed into NovelDetail.
 */
package com.ellevan.romance

import android.view.View
import android.view.ViewGroup
import app.recommend.BannerHolder
import app.recommend.BookRowHolder
import app.recommend.GridRowHolder
import app.recommend.PlainBindingHolder
import app.server.ServerConfig
import app.util.format
import app.util.formatDuration
import com.ellevan.romance.databean.NovelDetail
import com.ellevan.romance.ui.main.MainActivity
import com.ellevan.romance.ui.main.dialog.NewbiePackageDialog
import com.ellevan.romance.ui.reading.ReadingFragment
import com.ellevan.romance.ui.reading.text.TxtBookDetailActivity
import com.ellevan.romance.ui.reading.text.TxtBookFragment
import com.ellevan.romance.ui.reading.text.TxtClassicFragment
import com.ellevan.romance.ui.reading.text.TxtClassicFragment2
import com.ellevan.romance.ui.reading.visual.PrireLinDetailActivity
import com.ellevan.romance.ui.reading.visual.PrireLinFragment
import com.ellevan.romance.widget.TextBookRecommendView
import com.android.billingclient.api.StandInStore
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Clock
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class ReadingTabTest : BackendTest() {

    /**
     * Tests point ServerConfig.baseUrl here when they need requests to fail and the pages to show
     * their error or empty states.
     */
    private val offline = "http://127.0.0.1:1/"

    /**
     * The reading tab is taken to be the main screen's second fragment.
     */
    private fun reading(main: MainActivity) = main.fragments[1] as ReadingFragment

    /**
     * Waits until the feed fragment is resumed, so that its binding and list can be used.
     */
    private fun feed(main: MainActivity): PrireLinFragment {
        val reading = reading(main)
        waitUntil { reading.childFragmentManager.fragments.any { it is PrireLinFragment && it.isResumed } }
        return reading.childFragmentManager.fragments.first { it is PrireLinFragment } as PrireLinFragment
    }

    /**
     * The "Novels" tab is tapped first; only then is the text fragment looked for, once it has
     * resumed.
     */
    private fun textTab(main: MainActivity): TxtBookFragment {
        val reading = reading(main)
        tapText(reading.binding.tabLayout, "Novels")
        waitUntil { reading.childFragmentManager.fragments.any { it is TxtBookFragment && it.isResumed } }
        return reading.childFragmentManager.fragments.first { it is TxtBookFragment } as TxtBookFragment
    }

    /**
     * The intent's component name must match the expected screen. Robolectric's
     * nextStartedActivity takes the intent off its queue, so each call reads the next activity
     * started.
     */
    private fun openedBook(main: MainActivity, screen: Class<*>): NovelDetail {
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return Gson().fromJson(intent.getStringExtra("json"), NovelDetail::class.java)
    }

    @Test
    fun readingTabOffersTheServersNewbiePackageAndSwitchesBetweenVisualAndTextBooks() {
        // The package's product is registered with the store so that the dialog's price lookup
        // finds it.
        StandInStore.addProduct("stub.package.newbie", 1_990_000, "USD")
        val main = startToMain().get()
        val reading = reading(main)
        val offer = reading.binding.newbiePackageView
        waitUntil { offer.visibility == View.VISIBLE }
        assertEquals("12", offer.goods!!.gid)
        // the package runs three days from registration: the countdown shows the hours left
        val countdown = viewTexts(offer).single { it.contains(":") }
        // A package that runs 72 hours from registration, checked soon after it, leaves 71 hours
        // and some minutes, or 70 once more than an hour has gone by.
        assertTrue(countdown, countdown.matches(Regex("7[01]:\\d\\d:\\d\\d")))

        // a tap asks the store for the price and offers the package
        offer.performClick()
        waitUntil { main.supportFragmentManager.fragments.any { it is NewbiePackageDialog && it.isResumed } }
        val dialog = main.supportFragmentManager.fragments.first { it is NewbiePackageDialog } as NewbiePackageDialog
        // Non-null skuDetails shows that the store's price query was answered before the dialog
        // was used.
        assertNotNull(dialog.goods!!.skuDetails)
        dialog.dismiss()

        // The pager starts on the first page; the tab taps then switch it to the text page and
        // back.
        assertEquals(0, reading.binding.vpReading.currentItem)
        tapText(reading.binding.tabLayout, "Novels")
        waitUntil { reading.binding.vpReading.currentItem == 1 }
        tapText(reading.binding.tabLayout, "Stories")
        waitUntil { reading.binding.vpReading.currentItem == 0 }
    }

    @Test
    fun visualFeedShowsItsRowsByDisplayTypeAndABookOpensTheVisualDetail() {
        // the server's day is yesterday, so its "until next Monday" row always ends within a week
        server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(-1)))
        val main = startToMain().get()
        val list = feed(main).binding.recyclerView
        // Three rows are expected (banner, book row, grid row), and the second must be laid out
        // before its holder can be checked.
        waitUntil { list.adapter!!.itemCount == 3 && list.findViewHolderForAdapterPosition(1) != null }
        assertTrue(list.findViewHolderForAdapterPosition(0) is BannerHolder)
        assertTrue(list.findViewHolderForAdapterPosition(1) is BookRowHolder)
        // The grid row is scrolled into view first, since a holder exists only for a laid-out
        // position.
        list.scrollToPosition(2)
        waitUntil { list.findViewHolderForAdapterPosition(2) != null }
        val grid = list.findViewHolderForAdapterPosition(2) as GridRowHolder
        assertEquals("Free until Monday", grid.binding.text.text.toString())
        val card = grid.binding.recycler.findViewHolderForAdapterPosition(0) as PlainBindingHolder
        assertEquals("Summer at Harbor Lane", card.binding.subtitleView.text.toString())
        assertEquals(View.VISIBLE, card.binding.vTime.visibility)
        // An end within the week shows as a weekday name; the next test covers an end further
        // away, which shows a date.
        assertEquals("Monday", card.binding.titleView.text.toString())

        card.itemView.performClick()
        assertEquals(13715, openedBook(main, PrireLinDetailActivity::class.java).book_id)
    }

    @Test
    fun aCountdownBadgeMoreThanSixDaysAwayShowsTheEndDate() {
        server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(7)))
        val main = startToMain().get()
        val list = feed(main).binding.recyclerView
        waitUntil { list.adapter!!.itemCount == 3 }
        list.scrollToPosition(2)
        waitUntil { list.findViewHolderForAdapterPosition(2) != null }
        val grid = list.findViewHolderForAdapterPosition(2) as GridRowHolder
        val card = grid.binding.recycler.findViewHolderForAdapterPosition(0) as PlainBindingHolder
        // Expected date: today plus 7 days, moved to that week's Monday, plus one week. Today the
        // 10th, a Wednesday, gives a server Wednesday the 17th, that week's Monday the 15th and a
        // badge for the 22nd.
        val serverMonday = LocalDate.now().plusDays(7).with(DayOfWeek.MONDAY).plusWeeks(1)
        assertEquals(serverMonday.format(DateTimeFormatter.ofPattern("MM/dd")), card.binding.titleView.text.toString())
    }

    @Test
    fun aFailedFeedShowsThePageStateAndATapLoadsItAgain() {
        val main = startToMain().get()
        val feed = feed(main)
        waitUntil { feed.binding.recyclerView.adapter!!.itemCount == 3 }
        ServerConfig.baseUrl = offline
        pullToRefresh(feed.binding.refreshLayout)
        // A failed refresh of the feed leaves the empty state rather than the network error, and
        // the test waits for that text.
        waitUntil { feed.binding.pslState.visibility == View.VISIBLE && viewWithText(feed.binding.pslState, main.getString(R.string.page_state_empty)) != null }
        // The pull's spinner must have ended even though the load failed.
        assertTrue(!feed.binding.refreshLayout.isRefreshing)

        ServerConfig.baseUrl = server.baseUrl()
        // The server is back, so tapping the empty state's text loads the three rows again.
        tapText(feed.binding.pslState, main.getString(R.string.page_state_empty))
        waitUntil { feed.binding.pslState.visibility == View.GONE }
        assertEquals(3, feed.binding.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun textTabShowsCategoriesBannerAndRecommendedRowsAndABookOpensTheTextDetail() {
        val main = startToMain().get()
        val text = textTab(main)
        val tabs = text.binding.tabLayout
        // Four tabs: "Recommended" plus one tab for each of three categories.
        waitUntil { tabs.tabCount == 4 }
        // Each tab's label is the first text found in its custom view.
        assertEquals(listOf("Recommended", "Romance", "Fantasy", "Mystery"), (0 until 4).map { viewTexts(tabs.getTabAt(it)!!.customView!!).first() })
        // two text-tab adverts: two banner dots
        waitUntil { (text.binding.bannerView.getChildAt(1) as ViewGroup).childCount == 2 }
        waitUntil { viewWithText(text.binding.viewPager, "Letters to the Lighthouse") != null }
        assertNotNull(viewWithText(text.binding.viewPager, "Romance"))
        tapText(text.binding.viewPager, "Letters to the Lighthouse")
        assertEquals(20101, openedBook(main, TxtBookDetailActivity::class.java).book_id)
        val rows = text.childFragmentManager.fragments.filterIsInstance<TxtClassicFragment>().single().binding.recyclerView
        rows.scrollToPosition(1)
        waitUntil { viewWithText(rows, "Fantasy") != null }
        assertNotNull(viewWithText(rows, "20%OFF"))
        // a row bound again keeps one set of gaps between its books
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.filterIsInstance<TextBookRecommendView>().first()
        // The same holder is bound again at its own position; the decoration count staying at one
        // shows that a repeated bind adds no second set of gaps.
        rows.adapter!!.bindViewHolder(rows.getChildViewHolder(row), rows.getChildAdapterPosition(row))
        assertEquals(1, row.listView.itemDecorationCount)

        // a category tab lists that category's books
        tapText(tabs, "Fantasy")
        // The pager can hold more than one category page, so the page is matched by its
        // bookCategory as well as by being resumed.
        waitUntil { text.childFragmentManager.fragments.any { it is TxtClassicFragment2 && it.isResumed && it.bookCategory == "Fantasy" } }
        val page = text.childFragmentManager.fragments.first { it is TxtClassicFragment2 && it.isResumed } as TxtClassicFragment2
        waitUntil { viewWithText(page.binding.recyclerView, "The Clockmaker's Apprentice") != null }
        tapText(page.binding.recyclerView, "The Clockmaker's Apprentice")
        assertEquals(20102, openedBook(main, TxtBookDetailActivity::class.java).book_id)
    }

    @Test
    fun textPagesThatFailToLoadShowTheErrorStateAndATapLoadsThemAgain() {
        val main = startToMain().get()
        val text = textTab(main)
        waitUntil { viewWithText(text.binding.viewPager, "Letters to the Lighthouse") != null }
        val error = main.getString(R.string.page_state_net_error)
        // The last resumed fragment of the type, since the pager may keep several pages of the
        // same type.
        fun page(type: Class<*>) = text.childFragmentManager.fragments.lastOrNull { type.isInstance(it) && it.isResumed }

        // The address fails before "Mystery" is tapped, so that page's first load fails and shows
        // the network error.
        ServerConfig.baseUrl = offline
        tapText(text.binding.tabLayout, "Mystery")
        waitUntil { (page(TxtClassicFragment2::class.java) as TxtClassicFragment2?)?.bookCategory == "Mystery" }
        val mystery = page(TxtClassicFragment2::class.java) as TxtClassicFragment2
        waitUntil { viewWithText(mystery.binding.pageStateLayout, error) != null }
        ServerConfig.baseUrl = server.baseUrl()
        tapText(mystery.binding.pageStateLayout, error)
        waitUntil { viewWithText(mystery.binding.recyclerView, "Rain over Kestrel Street") != null }

        // back on the first tab the pager builds the recommended page again
        ServerConfig.baseUrl = offline
        tapText(text.binding.tabLayout, "Recommended")
        waitUntil { page(TxtClassicFragment::class.java) != null }
        val recommended = page(TxtClassicFragment::class.java) as TxtClassicFragment
        waitUntil { viewWithText(recommended.binding.pageState, error) != null }
        ServerConfig.baseUrl = server.baseUrl()
        tapText(recommended.binding.pageState, error)
        waitUntil { viewWithText(recommended.binding.recyclerView, "Letters to the Lighthouse") != null }

        // a pull that fails to load the categories ends its spinner
        ServerConfig.baseUrl = offline
        // With the server unreachable, the pull's load of the categories fails, and the test only
        // waits for the spinner to stop.
        pullToRefresh(text.binding.refreshLayout)
        waitUntil { !text.binding.refreshLayout.isRefreshing }
    }

    @Test
    fun countsAndCountdownsReadTheWayTheListsShowThem() {
        // Counts round to the nearest thousand: 1499 gives "1k" and 1500 gives "2k".
        assertEquals("999", format(999))
        assertEquals("1k", format(1499))
        assertEquals("2k", format(1500))
        // Just under 72 hours stays in hours; 75 hours and 5999 ms gives 3 days, 3 hours and 5
        // seconds, with the leftover 999 ms dropped.
        assertEquals("71:59:59", (72 * 3_600_000L - 1).formatDuration())
        assertEquals("3d 03:00:05", (75 * 3_600_000L + 5_999).formatDuration())
    }

    /**
     * Collects the text of every TextView under root, depth first in child order; other views add
     * nothing.
     */
    private fun viewTexts(root: View): List<String> =
        if (root is android.widget.TextView) listOf(root.text.toString())
        else if (root is ViewGroup) (0 until root.childCount).flatMap { viewTexts(root.getChildAt(it)) }
        else emptyList()
}
