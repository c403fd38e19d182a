package com.ellevan.romance

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2
import ads.RewardedAdHolder
import app.account.UserSession
import app.community.signin.SignInDayViewHolder
import app.community.signin.SignInTodayViewHolder
import app.counter.CounterRegistry
import app.storage2.KvStore
import app.util.DeepLinkRouter
import com.applovin.mediation.ads.MaxRewardedAd
import com.ellevan.romance.databean.SignCfgResponse
import com.ellevan.romance.ui.community.task.SignInDialog
import com.ellevan.romance.ui.community.task.TaskFragment
import com.ellevan.romance.ui.community.task.TaskRewardDialog
import com.ellevan.romance.ui.community.widget.TaskDetailView
import com.ellevan.romance.ui.community.widget.TaskRewardPropItemView
import com.ellevan.romance.ui.main.LaunchActivity
import com.ellevan.romance.ui.main.MainActivity
import com.ellevan.romance.ui.main.NewbieGuideActivity
import com.ellevan.romance.ui.me.knapsack.dialog.PresentPropDialog
import com.ellevan.romance.utils.RouteUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Clock
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId

/** Tasks, the rewarded-ad task, task rewards, the daily sign-in and the main screen's startup dialogs. */
class CommunityTest : BackendTest() {

    @Before
    fun freshProcess() {
        // static state a new process starts without
        CounterRegistry.timer?.cancel()
        CounterRegistry.timer = null
        CounterRegistry.counters.clear()
        RewardedAdHolder.retryAttempt = 0
    }

    // ---- S3 startup dialogs

    @Test
    fun newAccountGetsItsFirstTaskRewardThenSignIn() {
        val main = startApp().get()
        val reward = waitForDialog<TaskRewardDialog>(main)
        assertEquals(3, reward.binding.frame.childCount)
        assertEquals(main.getString(R.string.sign_in), reward.binding.titleText.text.toString())

        reward.binding.iconImage.performClick()

        waitForDialog<SignInDialog>(main)
        assertNull(dialog<TaskRewardDialog>(main))
        waitUntil { UserSession.amountOfPropOne == 50L }
    }

    @Test
    fun laterStartsGetThePresentPropAndTheFirstStartOfADayGetsSignIn() {
        val first = startApp()
        waitForDialog<TaskRewardDialog>(first.get()).binding.iconImage.performClick()
        waitForDialog<SignInDialog>(first.get()).binding.ivClose.performClick()
        first.pause().stop().destroy()

        // a later start: the story card of the first reward is presented
        val later = startApp()
        val present = waitForDialog<PresentPropDialog>(later.get())
        assertEquals(later.get().getString(R.string.story_card), present.binding.textFour.text.toString())
        assertNull(dialog<SignInDialog>(later.get()))
        later.pause().stop().destroy()

        // the app's data cleared: the device logs in to its account again, a first start today
        UserSession.getMmkv().clearAll()
        KvStore.defaultKv.clearAll()
        val firstToday = startApp().get()
        val signIn = waitForDialog<SignInDialog>(firstToday)
        assertNull(dialog<PresentPropDialog>(firstToday))
        signIn.binding.ivClose.performClick()
        waitForDialog<PresentPropDialog>(firstToday)
    }

    // ---- C3 tasks, the rewarded-ad task

    @Test
    fun watchingTheAdTaskStartsItsCooldown() {
        val main = startAppPastStartupDialogs().get()
        val tasks = openTasks(main)
        assertEquals(8, tasks.binding.taskContainer.childCount)
        // the banner's one advert
        waitUntil { tasks.binding.banner.children.filterIsInstance<ViewPager2>().first().adapter?.itemCount == 1 }
        val ad = tasks.row(1034)
        assertEquals("0/3", ad.binding.tvTaskStatus.text.toString())
        assertEquals(2, ad.binding.vPropList.childCount)

        ad.binding.tvTaskGoBtn.performClick()

        waitUntil { tasks.row(1034).taskDetail?.state == 3 }
        val cooling = tasks.row(1034)
        assertEquals("1/3", cooling.binding.tvTaskStatus.text.toString())
        assertFalse(cooling.binding.tvTaskGoBtn.isShown)
        assertTrue(cooling.binding.tvTaskTimer.isShown)
        val shown = cooling.binding.tvTaskTimer.text.toString()
        Thread.sleep(1100)
        pass(1000)
        assertTrue(cooling.binding.tvTaskTimer.text.toString() < shown)
    }

    @Test
    fun theAdCooldownHoldsTheNextVideoBack() {
        val controller = startAppPastStartupDialogs()
        val main = controller.get()
        val tasks = openTasks(main)
        tasks.row(1034).binding.tvTaskGoBtn.performClick()
        waitUntil { tasks.row(1034).taskDetail?.state == 3 }

        // a link to the video during the cooldown: the server refuses, the app says why
        waitUntil { RewardedAdHolder.rewardedAd!!.isReady }
        DeepLinkRouter.execute(main, "destiny://route_ads")
        waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("The next video is ready in") == true }

        // after each cooldown the list shows Watch again on resume; the third video finishes the task
        for (watched in 1..2) {
            server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofSeconds(61L * watched)))
            controller.pause().resume()
            waitUntil { tasks.row(1034).taskDetail?.state == 0 }
            assertTrue(tasks.row(1034).binding.tvTaskGoBtn.isShown)
            waitUntil { RewardedAdHolder.rewardedAd!!.isReady }
            tasks.row(1034).binding.tvTaskGoBtn.performClick()
            waitUntil { tasks.row(1034).taskDetail?.proc == watched + 1 }
        }
        val done = tasks.row(1034)
        assertEquals(1, done.taskDetail?.state)
        assertFalse(done.binding.tvTaskGoBtn.isShown)
        assertFalse(done.binding.tvTaskTimer.isShown)
        assertTrue(done.binding.tvTaskGetRewardBtn.isShown)
    }

    @Test
    fun aFailedAdLoadIsRetriedAfterItsBackoff() {
        val main = startAppPastStartupDialogs().get()
        val tasks = openTasks(main)
        waitUntil { RewardedAdHolder.rewardedAd!!.isReady }
        // the ad is reloaded once watched; the network has no fill now
        MaxRewardedAd.noFill = true
        tasks.row(1034).binding.tvTaskGoBtn.performClick()
        waitUntil { RewardedAdHolder.retryAttempt == 1 }
        DeepLinkRouter.execute(main, "destiny://route_ads")
        assertEquals("ads is loading...", ShadowToast.getTextOfLatestToast())

        // 2 s, then 4 s after the second failure
        pass(1900)
        assertEquals(1, RewardedAdHolder.retryAttempt)
        pass(200)
        assertEquals(2, RewardedAdHolder.retryAttempt)
        MaxRewardedAd.noFill = false
        pass(3800)
        assertFalse(RewardedAdHolder.rewardedAd!!.isReady)
        pass(300)
        assertTrue(RewardedAdHolder.rewardedAd!!.isReady)
        assertEquals(0, RewardedAdHolder.retryAttempt)
    }

    @Test
    fun taskButtonsFollowTheTaskState() {
        val main = startAppPastStartupDialogs(collect = true).get()
        val tasks = openTasks(main)
        // 0 to do: Go (Watch for the ad task)
        val todo = tasks.row(1011)
        assertEquals(main.getString(R.string.go_task), todo.binding.tvTaskGoBtn.text.toString())
        assertTrue(todo.binding.tvTaskGoBtn.isShown)
        assertFalse(todo.binding.tvTaskGetRewardBtn.isShown)
        assertEquals(main.getString(R.string.go_task_with_cash), tasks.row(1034).binding.tvTaskGoBtn.text.toString())
        // 1 reward ready (signed in): Claim only
        val ready = tasks.row(1010)
        assertFalse(ready.binding.tvTaskGoBtn.isShown)
        assertTrue(ready.binding.tvTaskGetRewardBtn.isShown)
        // 2 taken (the first reward): neither
        val taken = tasks.row(1001)
        assertFalse(taken.binding.tvTaskGoBtn.isShown)
        assertFalse(taken.binding.tvTaskGetRewardBtn.isShown)
        // a task with a description shows it instead of its rewards
        val described = tasks.row(1020)
        assertTrue(described.binding.tvTaskDesc.isShown)
        assertFalse(described.binding.vPropList.isShown)

        // Go follows the task's link: "finish 2 chapters" opens the reading tab
        todo.binding.tvTaskGoBtn.performClick()
        waitUntil { pass(50); main.binding.switchTab.getCurrentItem() == 1 }
    }

    // ---- C4 task reward

    @Test
    fun claimingATaskPaysItsRewardsAndFliesThemToTheHeader() {
        val main = startAppPastStartupDialogs().get()
        val tasks = openTasks(main)
        val header = main.binding.headerView
        assertEquals("20", header.commonBtnGem.binding.labelText.text.toString())

        tasks.row(1001).binding.tvTaskGetRewardBtn.performClick()
        val reward = waitForDialog<TaskRewardDialog>(tasks)
        val icons = (0 until reward.binding.frame.childCount).map {
            (reward.binding.frame.getChildAt(it) as TaskRewardPropItemView).binding.icon
        }
        assertEquals(3, icons.size)
        reward.binding.iconImage.performClick()

        waitUntil { pass(50); !reward.isAdded }
        pass(300)
        // keys and gems flew to the header, the card has no place there
        assertEquals(0.18f, icons[0].scaleX, 0.01f)
        assertEquals(1f, icons[2].scaleX, 0.01f)
        waitUntil {
            pass(50)
            header.commonBtnGem.binding.labelText.text.toString() == "50" &&
                header.commonBtnKey.binding.labelText.text.toString() == "30"
        }
        waitUntil { UserSession.amountOfPropOne == 50L && tasks.row(1001).taskDetail?.state == 2 }
        assertFalse(tasks.row(1001).binding.tvTaskGetRewardBtn.isShown)
    }

    @Test
    fun aClaimTheServerRefusesShowsItsMessage() {
        serverDay(DayOfWeek.WEDNESDAY)
        val main = startAppPastStartupDialogs(collect = true).get()
        val tasks = openTasks(main)
        assertTrue(tasks.row(1010).binding.tvTaskGetRewardBtn.isShown)
        // the list stays open into the next day, when the daily task starts again
        serverDay(DayOfWeek.THURSDAY)

        tasks.row(1010).binding.tvTaskGetRewardBtn.performClick()
        val reward = waitForDialog<TaskRewardDialog>(tasks)
        reward.binding.iconImage.performClick()

        waitUntil { ShadowToast.getTextOfLatestToast() == "The task is not finished yet" }
        pass(1000)
        assertTrue(reward.isAdded)
        // 20 to start, 30 from the first reward, 10 from Wednesday's sign-in
        assertEquals("60", main.binding.headerView.commonBtnGem.binding.labelText.text.toString())
    }

    // ---- C5 sign-in

    @Test
    fun signingInPaysTodaysRewardAndDisablesCollect() {
        serverDay(DayOfWeek.WEDNESDAY)
        val main = startApp().get()
        // the first reward tapped away, sign-in follows
        waitForDialog<TaskRewardDialog>(main).binding.rootLayout.performClick()
        val signIn = waitForDialog<SignInDialog>(main)
        waitUntil { signIn.adapter.itemCount == 7 }
        assertTrue(signIn.binding.ivCollect.isEnabled)

        signIn.binding.ivCollect.performClick()

        waitUntil { pass(50); !signIn.isAdded }
        // Wednesday pays 10 gems
        waitUntil { pass(50); main.binding.headerView.commonBtnGem.binding.labelText.text.toString() == "30" }
        waitUntil { UserSession.amountOfPropOne == 30L }
        // the link's dialog shows the cached days, which Collect refreshes in the background
        waitUntil { cachedSignIn()?.sign_today == true }
        DeepLinkRouter.execute(main, "destiny://route_signin")
        val again = waitForDialog<SignInDialog>(main)
        waitUntil { again.adapter.itemCount == 7 }
        assertFalse(again.binding.ivCollect.isEnabled)
    }

    @Test
    fun signInDaysShowSignedMissedTodayAndComing() {
        serverDay(DayOfWeek.MONDAY)
        val controller = startApp()
        val main = controller.get()
        waitForDialog<TaskRewardDialog>(main).binding.rootLayout.performClick()
        val monday = waitForDialog<SignInDialog>(main)
        waitUntil { monday.adapter.itemCount == 7 }
        monday.binding.ivCollect.performClick()
        // closed, and Collect's refresh of the cached days has landed (else it races the resume's below)
        waitUntil { pass(50); !monday.isAdded && cachedSignIn()?.sign_today == true }

        // two days on, the main screen comes back and the link opens sign-in again
        serverDay(DayOfWeek.WEDNESDAY)
        controller.pause().resume()
        waitUntil { cachedSignIn()?.sign_datas?.get(2)?.is_today == true }
        DeepLinkRouter.execute(main, "destiny://route_signin")
        val signIn = waitForDialog<SignInDialog>(main)
        waitUntil { signIn.binding.itemList.childCount == 7 }
        fun day(i: Int) = signIn.binding.itemList.findViewHolderForAdapterPosition(i)
        val signed = day(0) as SignInTodayViewHolder
        assertTrue(signed.binding.ivHasSignIn.isShown)
        assertEquals(View.LAYER_TYPE_NONE, signed.binding.root.layerType)
        val missed = day(1) as SignInTodayViewHolder
        assertFalse(missed.binding.ivHasSignIn.isShown)
        assertEquals(View.LAYER_TYPE_HARDWARE, missed.binding.root.layerType)
        assertEquals(0.4f, missed.binding.titleText.alpha)
        val today = day(2) as SignInTodayViewHolder
        assertTrue(today.binding.thirdImage.rotation > 0f)
        assertEquals(View.LAYER_TYPE_NONE, today.binding.root.layerType)
        val coming = day(3) as SignInTodayViewHolder
        assertEquals(0f, coming.binding.thirdImage.rotation)
        assertEquals(View.LAYER_TYPE_NONE, coming.binding.root.layerType)
        assertEquals(1f, coming.binding.titleText.alpha)
        val sunday = day(6) as SignInDayViewHolder
        assertEquals(2, sunday.binding.row.childCount)
        assertTrue(signIn.binding.ivCollect.isEnabled)
        // a holder that showed a missed day and is bound again loses its grey
        val days = cachedSignIn()!!.sign_datas!!
        missed.bind(3, days[3])
        assertEquals(View.LAYER_TYPE_NONE, missed.binding.root.layerType)
        sunday.bind(1, days[1])
        sunday.bind(6, days[6])
        assertEquals(View.LAYER_TYPE_NONE, sunday.binding.root.layerType)
    }

    // ---- helpers

    /** The app from its launcher to the main screen; a new account's guide hands over as its skip does. */
    private fun startApp(): ActivityController<MainActivity> {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        var next: Intent? = nextScreenOf(launch)
        if (next!!.component!!.className == NewbieGuideActivity::class.java.name) {
            RouteUtils.startMain(launch)
            next = shadowOf(launch).nextStartedActivity
        }
        return Robolectric.buildActivity(MainActivity::class.java, next).setup()
    }

    /**
     * A new account on the main screen past its startup dialogs: the first reward and sign-in are
     * collected, or the reward is tapped away and sign-in closed.
     */
    private fun startAppPastStartupDialogs(collect: Boolean = false): ActivityController<MainActivity> {
        val controller = startApp()
        val main = controller.get()
        val reward = waitForDialog<TaskRewardDialog>(main)
        (if (collect) reward.binding.iconImage else reward.binding.rootLayout).performClick()
        val signIn = waitForDialog<SignInDialog>(main)
        if (collect) {
            waitUntil { signIn.adapter.itemCount == 7 }
            signIn.binding.ivCollect.performClick()
        } else {
            signIn.binding.ivClose.performClick()
        }
        waitUntil { pass(50); !signIn.isAdded }
        // Collect refreshes the cached sign-in days in the background; callers may change the server's day next
        if (collect) waitUntil { cachedSignIn()?.sign_today == true }
        return controller
    }

    /** The header's ticket button opens the tasks page of the community tab. */
    private fun openTasks(main: MainActivity): TaskFragment {
        main.binding.headerView.commonBtnTicket.performClick()
        var tasks: TaskFragment? = null
        waitUntil {
            pass(50)
            tasks = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<TaskFragment>().firstOrNull()
            tasks?.isResumed == true && tasks!!.binding.taskContainer.childCount > 0
        }
        return tasks!!
    }

    private fun TaskFragment.row(taskId: Int): TaskDetailView {
        val container = binding.taskContainer
        return (0 until container.childCount).map { container.getChildAt(it) as TaskDetailView }
            .first { it.taskDetail?.task_id == taskId }
    }

    private inline fun <reified T> dialog(main: MainActivity): T? =
        main.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    private inline fun <reified T> waitForDialog(main: MainActivity): T {
        waitUntil { pass(50); dialog<T>(main) != null }
        return dialog<T>(main)!!
    }

    private inline fun <reified T> waitForDialog(host: androidx.fragment.app.Fragment): T {
        waitUntil { pass(50); host.childFragmentManager.fragments.filterIsInstance<T>().isNotEmpty() }
        return host.childFragmentManager.fragments.filterIsInstance<T>().first()
    }

    /** The sign-in days as the app caches them. */
    private fun cachedSignIn() =
        KvStore.getInstance().getObject("KEY_USER_SIGN_IN_DATA", SignCfgResponse::class.java, UserSession.getMmkv())

    /** Lets main-looper time pass (animations, delays). */
    private fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The server's clock on the given day of this week, at noon. */
    private fun serverDay(day: DayOfWeek) {
        val zone = ZoneId.systemDefault()
        val date = LocalDate.now(zone).with(day)
        server.setClock(Clock.fixed(date.atTime(12, 0).atZone(zone).toInstant(), zone))
    }
}
