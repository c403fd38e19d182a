/*
 * Covers the main screen that startToMain reaches: the header's currency, the three bottom tabs
 * and how they show and hide pages, and a deep link delivered to the running screen. It also
 * checks badges and the double back press that exits. The badge test writes ReaderPrefs first and
 * then posts the FlowBus event, so the screen reads the new values when the event arrives.
 */
package com.ellevan.romance

import android.os.Looper
import android.view.View
import app.config.ReaderPrefs
import app.util.DeepLinkRouter
import com.ellevan.romance.databean.event.SystemMsgUnreadChangeEvent
import com.ellevan.romance.databean.event.TaskUnDoneMsgChangeEvent
import com.ellevan.romance.ui.community.CommunityFragment
import com.ellevan.romance.ui.main.MainActivity
import com.ellevan.romance.ui.me.MeFragment
import com.ellevan.romance.ui.reading.ReadingFragment
import com.ellevan.romance.ui.widget.MainTabItemView
import com.ellevan.romance.utils.FlowBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class MainScreenTest : BackendTest() {

    private fun tabView(main: MainActivity, index: Int) = main.binding.switchTab.getChildAt(index) as MainTabItemView

    /** Visibility of the dot on the second (tasks) tab of a page's tab bar. */
    private fun tasksDot(tabs: View): Int {
        // Collects every v_dot under the tab bar in depth-first order and returns the second one,
        // the tasks tab's. Fewer than two dots throws IndexOutOfBoundsException.
        val dots = ArrayList<View>()
        fun collect(v: View) {
            if (v.id == R.id.v_dot) dots.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(tabs)
        return dots[1].visibility
    }

    @Test
    fun startOpensTheReadingTabUnderTheServersCurrencyAndTabsSwitchPages() {
        val main = startToMain().get()
        val header = main.binding.headerView
        // a new account's currency on the stand-in backend: 20 gems, 10 keys, no tickets
        assertEquals("20", header.commonBtnGem.binding.labelText.text.toString())
        assertEquals("10", header.commonBtnKey.binding.labelText.text.toString())
        assertEquals("0", header.commonBtnTicket.binding.labelText.text.toString())
        // Tab labels in the order of their indexes: 0, 1, 2.
        assertEquals(listOf("Community", "Reading", "Me"), (0..2).map { tabView(main, it).binding.secondText.text.toString() })
        // The reading tab, index 1, is the one that opens first.
        assertTrue(main.fragments[1] is ReadingFragment && main.fragments[1].isVisible)
        assertTrue(tabView(main, 1).isSelected)

        tapTab(main, 0)
        assertTrue(main.fragments[0] is CommunityFragment && main.fragments[0].isVisible)
        // Switching tabs hides the previous page instead of removing it.
        assertTrue(main.fragments[1].isHidden)
        tapTab(main, 2)
        assertTrue(main.fragments[2] is MeFragment && main.fragments[2].isVisible)
        assertTrue(main.fragments[0].isHidden)
        assertEquals(listOf(false, false, true), (0..2).map { tabView(main, it).isSelected })

        // the tickets in the header lead to the community's tasks page
        main.binding.headerView.commonBtnTicket.performClick()
        waitUntil { main.fragments[0].isVisible }
        // Runs 200 ms of main-looper work so the community pager has moved before currentItem is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // Page 1 of the community pager is the tasks page.
        assertEquals(1, (main.fragments[0] as CommunityFragment).binding.viewPager.currentItem)
    }

    @Test
    fun aLinkFromAnotherScreenReachesTheRunningMainScreenAsANewIntentWithTheTab() {
        val controller = startToMain()
        val main = controller.get()
        tapTab(main, 2)
        // the text-books link opened on another screen: the command finds the running main screen
        // and sends it the tab's index
        val other = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        DeepLinkRouter.execute(other, "destiny://route_tab_txt_book?index=1")
        val intent = shadowOf(other).nextStartedActivity
        assertEquals(1, intent.getIntExtra("index", -1))
        // newIntent delivers the Intent to the existing MainActivity, as onNewIntent would, rather
        // than creating a second instance.
        controller.newIntent(intent)
        waitUntil { main.fragments[1].isVisible }
        assertEquals(1, main.binding.switchTab.getCurrentItem())
        assertTrue(main.fragments[2].isHidden)
        val reading = main.fragments[1] as ReadingFragment
        // The link moves both the bottom tab and the reading page's own pager to item 1.
        waitUntil { reading.binding.vpReading.currentItem == 1 }
    }

    @Test
    fun unreadMessagesAndUndoneTasksShowAsBadgesWhenTheirEventsArrive() {
        val main = startToMain().get()
        val me = tabView(main, 2).binding
        val community = tabView(main, 0).binding
        assertEquals(View.GONE, me.firstText.visibility)

        // The badge state is written before the events, which only tell the screen to read it
        // again.
        ReaderPrefs.systemMsgUnreadCount = 3
        ReaderPrefs.taskUnDone = true
        FlowBus.post(SystemMsgUnreadChangeEvent())
        FlowBus.post(TaskUnDoneMsgChangeEvent())
        waitUntil { me.firstText.visibility == View.VISIBLE && community.rightImage.visibility == View.VISIBLE }
        assertEquals("3", me.firstText.text.toString())
        // An undone task also starts the svga animation on the community tab.
        assertTrue(community.svgaView.isAnimating)
        // the community page's tab bar carries the same dot on its tasks tab
        tapTab(main, 0)
        val tasksTab = (main.fragments[0] as CommunityFragment).binding.tabLayout
        assertEquals(View.VISIBLE, tasksDot(tasksTab))

        // Clearing the values and posting again must hide every badge and stop the animation.
        ReaderPrefs.systemMsgUnreadCount = 0
        ReaderPrefs.taskUnDone = false
        FlowBus.post(SystemMsgUnreadChangeEvent())
        FlowBus.post(TaskUnDoneMsgChangeEvent())
        waitUntil { me.firstText.visibility == View.GONE && community.rightImage.visibility == View.GONE }
        assertFalse(community.svgaView.isAnimating)
        assertEquals(View.GONE, tasksDot(tasksTab))
    }

    @Test
    fun backLeavesOnlyWhenPressedTwiceWithinThreeSeconds() {
        val main = startToMain().get()
        // The first press only shows the toast and keeps the screen.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        assertEquals(main.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast())
        main.onBackPressed()
        // The second press follows at once, well within three seconds, so the screen finishes.
        assertTrue(main.isFinishing)
    }
}
