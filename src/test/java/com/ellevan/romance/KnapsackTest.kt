/*
 * Drives the Me tab's knapsack screen end to end on Robolectric: a guest login, the welcome
 * dialogs, then a KnapsackActivity built from the Intent the Me tab started. The main looper is
 * paused, so pass advances its clock to run posted work and countdown ticks. server.setClock
 * shifts or fixes the server's time, which steers the reward it grants and how long a card lasts.
 * Countdown texts are matched by regexes because seconds pass while a test runs.
 */
package com.ellevan.romance

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.billing.BillingManager
import com.android.billingclient.api.StandInStore
import com.ellevan.romance.ui.main.dialog.NewbiePackageDialog
import com.ellevan.romance.ui.me.purchase.PurchaseActivity
import com.google.android.material.imageview.ShapeableImageView
import app.counter.CounterRegistry
import com.ellevan.romance.ui.community.task.SignInDialog
import com.ellevan.romance.ui.community.task.TaskRewardDialog
import com.ellevan.romance.ui.main.MainActivity
import com.ellevan.romance.ui.me.knapsack.ItemKnapsackHolder
import com.ellevan.romance.ui.me.knapsack.KnapsackActivity
import com.ellevan.romance.ui.me.knapsack.dialog.KnapsackTipsDialog
import com.ellevan.romance.ui.me.knapsack.dialog.PresentPropDialog
import com.ellevan.romance.ui.me.knapsack.dialog.PropCardPlayDialog
import com.ellevan.romance.ui.reading.visual.PrireLinDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Clock
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId

/** The knapsack of the Me tab: owned cards, their countdowns and their dialogs (job M6). */
class KnapsackTest : BackendTest() {

    @Before
    fun freshProcess() {
        // static state a new process starts without
        CounterRegistry.timer?.cancel()
        // Cancelling comes before dropping the reference; dropping it alone would leave the
        // previous test's timer running over the counters.
        CounterRegistry.timer = null
        CounterRegistry.counters.clear()
    }

    /**
     * idleFor moves the paused main looper's clock forward by ms and runs everything due in that
     * span.
     */
    private fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A new user takes the welcome gift (a story card of book 13591) and opens the knapsack from the Me tab. */
    private fun openKnapsackWithTheWelcomeGift(): Pair<MainActivity, KnapsackActivity> {
        loginAsGuest()
        val (main, me) = openMeTab()
        // Taking the task reward grants the card; the sign-in dialog is then closed without
        // collecting, so the gift stays the only card.
        shownDialog<TaskRewardDialog>(main).binding.iconImage.performClick()
        shownDialog<SignInDialog>(main).binding.ivClose.performClick()
        me.binding.vPackage.performClick()
        // Builds the knapsack from the Intent the Me tab recorded, so its extras reach the screen
        // as they would on a device.
        val knapsack = Robolectric.buildActivity(KnapsackActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // One row: the welcome card is the only card owned.
        waitUntil { knapsack.binding.recyclerView.childCount == 1 }
        return main to knapsack
    }

    /**
     * Works only for rows that are laid out; an unbound position gives null and the cast throws.
     */
    private fun KnapsackActivity.row(position: Int = 0) =
        binding.recyclerView.findViewHolderForAdapterPosition(position) as ItemKnapsackHolder

    /** The server's clock moved by [offset] from now. */
    private fun serverClockAhead(offset: Duration) = server.setClock(Clock.offset(Clock.systemDefaultZone(), offset))

    @Test
    fun storyCardCountsDownAndPlaysItsBook() {
        val (_, knapsack) = openKnapsackWithTheWelcomeGift()
        assertEquals("0 props expire soon", knapsack.binding.subtitleText.text.toString())
        knapsack.binding.ivNotice.performClick()
        val tips = shownDialog<KnapsackTipsDialog>(knapsack)
        tips.binding.ivClose.performClick()
        // Calling pass inside the condition lets the dismiss run on the paused looper between
        // polls.
        waitUntil { pass(100); !tips.isAdded }
        // One more second lets the countdown tick and fill the timer text.
        pass(1000)
        val row = knapsack.row()
        // A 48-hour card with a few seconds gone reads 47:5x:xx. The text is passed as the
        // assertion message so a failure shows what was displayed.
        assertTrue(row.binding.tvTimer.text.toString(), row.binding.tvTimer.text.matches(Regex("47:5\\d:\\d\\d")))

        row.itemView.performClick()
        val play = shownDialog<PropCardPlayDialog>(knapsack)
        assertEquals("Story card", play.binding.tvCount.text.toString())
        assertTrue(play.binding.tvDesc.text.toString(), play.binding.tvDesc.text.matches(Regex("Valid for 47:5\\d:\\d\\d")))
        play.binding.tvPlay.performClick()
        var started: android.content.Intent? = null
        // Each read of nextStartedActivity consumes the recorded start, so the Intent is kept in
        // the same step that finds it.
        waitUntil { started = shadowOf(knapsack).nextStartedActivity; started != null }
        assertEquals(PrireLinDetailActivity::class.java.name, started!!.component!!.className)
        waitUntil { !play.isAdded }
    }

    @Test
    fun countdownsSplitOffDaysFromThreeDaysOn() {
        // the gift is granted two days ahead of the device's clock: 96 hours are left
        serverClockAhead(Duration.ofDays(2))
        val (_, knapsack) = openKnapsackWithTheWelcomeGift()
        pass(1000)
        val timer = knapsack.row().binding.tvTimer
        // 96 hours less a few seconds is 3 days and 23:5x:xx; from three days on, the days are
        // split off as "3d".
        assertTrue(timer.text.toString(), timer.text.matches(Regex("3d 23:5\\d:\\d\\d")))
        knapsack.row().itemView.performClick()
        val play = shownDialog<PropCardPlayDialog>(knapsack)
        assertTrue(play.binding.tvDesc.text.toString(), play.binding.tvDesc.text.matches(Regex("Valid for 3d 23:5\\d:\\d\\d")))
        // both keep counting down
        val shown = timer.text.toString() to play.binding.tvDesc.text.toString()
        Thread.sleep(1000) // the countdown reads the device's clock
        // The sleep moves the device's clock and pass runs a tick, so both texts must change.
        pass(1000)
        assertNotEquals(shown.first, timer.text.toString())
        assertNotEquals(shown.second, play.binding.tvDesc.text.toString())
    }

    @Test
    fun otherCardsSendTheUserToTheReadingTab() {
        // the sign-in of a Sunday gives a choice card
        val zone = ZoneId.systemDefault()
        // with(SUNDAY) stays within the ISO week, Monday to Sunday, so the server's clock is fixed
        // at noon on this week's Sunday whatever today is.
        server.setClock(Clock.fixed(LocalDate.now(zone).with(DayOfWeek.SUNDAY).atTime(12, 0).atZone(zone).toInstant(), zone))
        loginAsGuest()
        val (main, me) = openMeTab()
        shownDialog<TaskRewardDialog>(main).binding.iconImage.performClick()
        val signIn = shownDialog<SignInDialog>(main)
        // Waits until all seven sign-in days are listed before collecting.
        waitUntil { signIn.adapter.itemCount == 7 }
        signIn.binding.ivCollect.performClick()
        waitUntil { pass(100); !signIn.isAdded }
        me.binding.vPackage.performClick()
        val knapsack = Robolectric.buildActivity(KnapsackActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Two rows: the welcome card and the card from the Sunday sign-in.
        waitUntil { knapsack.binding.recyclerView.childCount == 2 }

        knapsack.row(1).itemView.performClick()
        val play = shownDialog<PropCardPlayDialog>(knapsack)
        assertEquals("Switch card", play.binding.tvCount.text.toString())
        play.binding.tvPlay.performClick()
        val started = shadowOf(knapsack).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // Index 1 is the reading tab, in the order tapTab uses.
        assertEquals(1, started.getIntExtra("index", -1))
    }

    @Test
    fun aLaterStartPresentsTheCardWhichPlaysItsBook() {
        loginAsGuest()
        val first = openMeTab().first
        shownDialog<TaskRewardDialog>(first).binding.iconImage.performClick()
        shownDialog<SignInDialog>(first).binding.ivClose.performClick()
        // Waits, running the looper meanwhile, until the sign-in dialog has left the first screen.
        waitUntil { pass(100); first.supportFragmentManager.fragments.none { it is SignInDialog } }

        // A second run of the launcher plays a later app start. The new MainActivity then offers
        // the owned card in PresentPropDialog.
        loginAsGuest()
        val later = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val present = shownDialog<PresentPropDialog>(later)
        present.binding.tvPlay.performClick()
        var started: android.content.Intent? = null
        // Other starts may be recorded first; the loop drops them until the book's detail screen
        // opens.
        waitUntil { started = shadowOf(later).nextStartedActivity; started?.component?.className == PrireLinDetailActivity::class.java.name }
    }

    @Test
    fun aPurchaseReloadsTheKnapsack() {
        // BillingManager.instance outlives a single test, so its consumed tokens, pending request
        // and listener are cleared to start from an empty billing state.
        BillingManager.instance.run {
            consumedTokens.clear()
            pendingRequest?.cancel()
            pendingRequest = null
            listener = null
        }
        // The product must be registered before the shop asks the store for it.
        StandInStore.addProduct("stub.package.newbie", 2_990_000, "USD")
        val (main, knapsack) = openKnapsackWithTheWelcomeGift()

        // the newcomer package of the shop's banner holds a second story card
        main.binding.headerView.commonBtnGem.performClick()
        val shop = Robolectric.buildActivity(PurchaseActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Depth-first search for the first ShapeableImageView under a view, which here is the
        // banner's image once the banner has loaded.
        fun find(view: View): View? = view as? ShapeableImageView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        waitUntil { pass(50); find(shop.binding.bannerView) != null }
        find(shop.binding.bannerView)!!.performClick()
        // Pays the purchase that the banner tap started; the shop then shows NewbiePackageDialog.
        StandInStore.payNextPurchase()
        shownDialog<NewbiePackageDialog>(shop).binding.rightIconView.performClick()

        // The knapsack opened earlier is still alive and reloads by itself: a second row appears
        // without reopening it.
        waitUntil { pass(50); knapsack.binding.recyclerView.childCount == 2 }
    }
}
