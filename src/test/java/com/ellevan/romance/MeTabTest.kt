/*
 * Checks the Me tab of a freshly started main screen: the guest's name and ID, the guest-only tip,
 * and two novel lists that start empty. It then writes reading history and a like straight through
 * the API and switches tabs away and back so the lists reload. Finally it taps the liked novel to
 * check which detail screen starts and the book carried in its json extra.
 */
package com.ellevan.romance

import android.view.View
import app.http.ApiServiceFactory
import com.ellevan.romance.databean.BookArchiveBody
import com.ellevan.romance.databean.NovelDetail
import com.ellevan.romance.databean.execute
import com.ellevan.romance.ui.me.MeFragment
import com.ellevan.romance.ui.me.MeNovelListFragment
import com.ellevan.romance.ui.reading.visual.PrireLinDetailActivity
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MeTabTest : BackendTest() {

    @Test
    fun meTabShowsTheServersProfileAndTheNovelsReadAndLikedAndOpensOne() {
        val main = startToMain().get()
        tapTab(main, 2)
        val me = main.fragments[2] as MeFragment
        // Returns the added list fragment for a page; the rest of the test shows page 1 filling
        // from reading history and page 2 from likes.
        fun list(page: Int) = me.childFragmentManager.fragments.filterIsInstance<MeNovelListFragment>().firstOrNull { it.page == page && it.isAdded }
        assertTrue(me.binding.tvUserName.text.toString(), me.binding.tvUserName.text.matches(Regex("Guest\\d+")))
        assertTrue(me.binding.tvUserId.text.toString(), me.binding.tvUserId.text.matches(Regex("ID:\\d+")))
        // a device account: the tourist tip shows, no login-type mark
        assertEquals(View.VISIBLE, me.binding.tvTouristTip.visibility)
        assertEquals(View.GONE, me.binding.ivLoginType.visibility)
        val empty = main.getString(R.string.page_state_empty)
        // Before any history exists, both pages must show the empty-state text.
        waitUntil { (1..2).all { page -> list(page)?.let { viewWithText(it.binding.pslState, empty) } != null } }

        // elsewhere the user reads one book and likes another, and reads a text book
        runBlocking {
            val api = ApiServiceFactory.createApiService()
            api.updateBookArchive(BookArchiveBody().apply { book_id = 13724; chapter_index = 1 }).execute()
            api.updateBookArchive(BookArchiveBody().apply { book_id = 20101; chapter_index = 1 }).execute()
            api.likeBook(13591, true).execute()
        }
        // coming back to the tab reloads both lists
        tapTab(main, 1)
        tapTab(main, 2)
        waitUntil { viewWithText(list(1)!!.binding.recyclerView, "The Crown Between Us") != null }
        // the lists hold visual novels: the text book is not among them
        assertEquals(1, list(1)!!.binding.recyclerView.adapter!!.itemCount)
        waitUntil { viewWithText(list(2)!!.binding.recyclerView, "Moonlit Pact") != null }
        // Once both lists have rows, neither page's empty-state text may be showing.
        assertTrue((1..2).none { viewWithText(list(it)!!.binding.pslState, empty)!!.isShown })

        tapText(list(2)!!.binding.recyclerView, "Moonlit Pact")
        var opened: android.content.Intent? = null
        waitUntil { shadowOf(main).nextStartedActivity?.also { opened = it } != null }
        assertEquals(PrireLinDetailActivity::class.java.name, opened!!.component!!.className)
        // The detail screen receives the novel as JSON in the json extra; its book_id must be
        // 13591, the liked book.
        assertEquals(13591, Gson().fromJson(opened!!.getStringExtra("json"), NovelDetail::class.java).book_id)
    }
}
