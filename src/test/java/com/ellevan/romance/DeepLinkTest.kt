package com.ellevan.romance

import android.content.Intent
import app.binding.TabPagerBaseBinding
import app.config.ReaderPrefs
import app.util.DeepLinkRouter
import com.ellevan.romance.databean.command.H5OpenInside
import com.ellevan.romance.ui.community.CommunityFragment
import com.ellevan.romance.ui.community.task.SignInDialog
import com.ellevan.romance.ui.login.LoginTypeDialog
import com.ellevan.romance.ui.main.LaunchActivity
import com.ellevan.romance.ui.main.MainActivity
import com.ellevan.romance.ui.me.knapsack.KnapsackActivity
import com.ellevan.romance.ui.me.message.MessageActivity
import com.ellevan.romance.ui.me.purchase.PurchaseActivity
import com.ellevan.romance.ui.reading.ReadingFragment
import com.ellevan.romance.ui.reading.visual.PrireLinDetailActivity
import com.ellevan.romance.ui.web.WebAppViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class DeepLinkTest : BackendTest() {

    private fun mainScreen(): MainActivity {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        nextScreenOf(launch)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until fragment 1, the reading tab, is resumed before any link is routed.
        waitUntil { main.fragments[1].isResumed }
        return main
    }

    private fun MainActivity.open(link: String): Intent {
        assertTrue(link, DeepLinkRouter.execute(this, link))
        var started: Intent? = null
        // Each nextStartedActivity call consumes one intent, so the loop below checks each link's
        // own intent.
        waitUntil { shadowOf(this).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    @Test
    fun eachHostOpensItsScreen() {
        val main = mainScreen()
        val screens = mapOf(
            "destiny://h5_open_inside?url=feedback" to WebAppViewActivity::class.java,
            "destiny://route_feedback" to WebAppViewActivity::class.java,
            "destiny://route_system_message" to MessageActivity::class.java,
            "destiny://route_purchase" to PurchaseActivity::class.java,
            "destiny://route_package" to KnapsackActivity::class.java,
            "destiny://route_book_landing?book_id=13715" to PrireLinDetailActivity::class.java,
        )
        for ((link, screen) in screens) {
            // The link is the assertion message, so a failure names the entry.
            assertEquals(link, screen.name, main.open(link).component!!.className)
        }
        val browser = main.open("destiny://h5_open_outside?url=privacy")
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The relative url=privacy is resolved against the server's base, so the browser intent
        // gets baseUrl + privacy.
        assertEquals(server.baseUrl() + "privacy", browser.dataString)
        // page_id 42 ends up at the end of the Facebook page address.
        assertEquals("https://www.facebook.com/42", main.open("destiny://route_facebook_page?page_id=42").dataString)
    }

    @Test
    fun tabAndDialogHostsActOnTheMainScreen() {
        val main = mainScreen()
        // index=1 selects the second page of the community pager in fragments[0].
        // route_tab_txt_book does the same on the reading tab in fragments[1].
        assertTrue(DeepLinkRouter.execute(main, "destiny://open_task_fragment?index=1"))
        waitUntil { main.fragments[0].isResumed }
        val community = main.fragments[0] as CommunityFragment
        waitUntil { (community.binding as TabPagerBaseBinding).viewPager.currentItem == 1 }

        assertTrue(DeepLinkRouter.execute(main, "destiny://route_tab_txt_book?index=1"))
        waitUntil { main.fragments[1].isResumed }
        waitUntil { (main.fragments[1] as ReadingFragment).binding.vpReading.currentItem == 1 }

        DeepLinkRouter.execute(main, "destiny://route_signin")
        waitUntil { main.supportFragmentManager.fragments.any { it is SignInDialog } }
        DeepLinkRouter.execute(main, "destiny://open_login_page")
        waitUntil { main.supportFragmentManager.fragments.any { it is LoginTypeDialog } }
    }

    @Test
    fun unknownHostsAndOtherLinksOnlyToast() {
        val main = mainScreen()
        for (link in listOf("destiny://route_unknown?x=1", "destiny://none", "https://www.example.com/", "")) {
            // Resetting before each link makes the assertion see this link's toast, not the one
            // left by the previous link.
            ShadowToast.reset()
            assertFalse(link, DeepLinkRouter.execute(main, link))
            assertEquals(link, "This link is not supported by this version", ShadowToast.getTextOfLatestToast())
        }
        // null shows that none of the rejected links started an activity.
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    @Test
    fun aWebLinkKeepsItsOwnQueryAndPagesOfTheSiteAreMarkedForTheApp() {
        val page = "${server.baseUrl()}page?a=1&b=2"
        // The inner URL's own & parameters stay inside url and are not split off as the link's
        // parameters.
        assertEquals(page, (DeepLinkRouter.parseCommand("destiny://h5_open_inside?url=$page") as H5OpenInside).url)
        val main = mainScreen()
        // A page on the server's site gains &link_from=app after its own query, while an outside
        // page is passed on unchanged.
        assertEquals("$page&link_from=app", main.open("destiny://h5_open_inside?url=$page").getStringExtra("url"))
        assertEquals("https://www.example.com/x?y=1", main.open("destiny://h5_open_inside?url=https://www.example.com/x?y=1").getStringExtra("url"))
    }

    @Test
    fun theLoginLinkOnlyOffersLoginToGuests() {
        val main = mainScreen()
        // With a login type already set, the link refuses with a toast naming the current login
        // instead of showing the dialog.
        ReaderPrefs.loginType = 1
        DeepLinkRouter.execute(main, "destiny://open_login_page?login_type=2")
        // A condition that is already true idles the main looper once, so work posted by the link
        // runs before the checks.
        waitUntil { true }
        assertEquals("You're logged in to Facebook,please logout and retry", ShadowToast.getTextOfLatestToast())
        assertFalse(main.supportFragmentManager.fragments.any { it is LoginTypeDialog })
    }
}
