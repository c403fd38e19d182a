/*
 * Checks the community tab against the stub server: its activity page lists three cards, a card's
 * link starts the book landing screen with the book in a JSON extra, and the Tasks tab switches
 * the pager. A refresh against an unreachable address shows the empty page, and tapping that page
 * reloads the cards once the address is restored. Navigation goes through startToMain, tapTab,
 * tapText and pullToRefresh, and every wait uses BackendTest.waitUntil.
 */
package com.ellevan.romance

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.server.ServerConfig
import com.ellevan.romance.databean.NovelDetail
import com.ellevan.romance.ui.community.CommunityFragment
import com.ellevan.romance.ui.community.activity.CommunityActivityFragment
import com.ellevan.romance.ui.community.task.TaskFragment
import com.ellevan.romance.ui.main.MainActivity
import com.ellevan.romance.ui.reading.visual.PrireLinDetailActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CommunityTabTest : BackendTest() {

    /**
     * Opens tab 0, waits for the activity page fragment to resume and for its list to hold the
     * server's three cards. Both tests rely on that count.
     */
    private fun activities(main: MainActivity): CommunityActivityFragment {
        tapTab(main, 0)
        val community = main.fragments[0] as CommunityFragment
        waitUntil { community.childFragmentManager.fragments.any { it is CommunityActivityFragment && it.isResumed } }
        val page = community.childFragmentManager.fragments.first { it is CommunityActivityFragment } as CommunityActivityFragment
        waitUntil { page.binding.recyclerView.adapter!!.itemCount == 3 }
        return page
    }

    /**
     * Scrolls first because RecyclerView only binds holders near the visible range, and
     * findViewHolderForAdapterPosition returns null until layout has placed the position.
     */
    private fun card(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun communityTabShowsTheServersActivityCardsWhoseLinksOpenAndItsTasksPage() {
        val main = startToMain().get()
        val page = activities(main)
        // the second card links to a book's landing page
        card(page.binding.recyclerView, 1).performClick()
        var opened: Intent? = null
        // nextStartedActivity removes the intent from the queue, so it is captured in opened the
        // moment it appears.
        waitUntil { shadowOf(main).nextStartedActivity?.also { opened = it } != null }
        assertEquals(PrireLinDetailActivity::class.java.name, opened!!.component!!.className)
        // The book travels as JSON in the json extra, and its book_id shows which card was opened.
        assertEquals(13591, Gson().fromJson(opened!!.getStringExtra("json"), NovelDetail::class.java).book_id)

        val community = main.fragments[0] as CommunityFragment
        tapText(community.binding.tabLayout, "Tasks")
        waitUntil { community.childFragmentManager.fragments.any { it is TaskFragment && it.isResumed } }
        // The Tasks tab is page 1 of the community pager.
        assertEquals(1, community.binding.viewPager.currentItem)
    }

    @Test
    fun aFailedRefreshShowsTheEmptyPageAndATapLoadsTheCardsAgain() {
        val main = startToMain().get()
        val page = activities(main)
        // Nothing listens on port 1 of the loopback address, so the refresh request fails.
        ServerConfig.baseUrl = "http://127.0.0.1:1/"
        pullToRefresh(page.binding.refreshLayout)
        val empty = main.getString(R.string.page_state_empty)
        waitUntil { viewWithText(page.binding.pageStateLayout, empty)?.isShown == true }
        // The failed load also ends the pull-to-refresh spinner, not only shows the empty page.
        assertEquals(false, page.binding.refreshLayout.isRefreshing)

        // The real address is restored before the tap, so the retry reaches the server.
        ServerConfig.baseUrl = server.baseUrl()
        tapText(page.binding.pageStateLayout, empty)
        // The state layout turning GONE means the reload succeeded and the list is shown again.
        waitUntil { page.binding.pageStateLayout.visibility == View.GONE }
        assertEquals(3, page.binding.recyclerView.adapter!!.itemCount)
    }
}
