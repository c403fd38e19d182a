/*
 * Robolectric tests of in-app purchases: the PurchaseActivity shop, the package
 * NewbiePackageDialog offers from the shop's banner link, and the NewbieGiftDialog opened from the
 * newbie task. StandInStore is the billing store: it lists products at prices in micro units and
 * pays the next purchase only after payNextPurchase. Balances are read from the server through the
 * API, and owned, not yet consumed purchases through BillingManager's own billing client. Each
 * test begins in freshProcessAndStore, which clears static state a new process would not have. The
 * main looper is driven by pass, so delayed posts and the 10 s retry countdown run without real
 * waiting.
 */
package com.ellevan.romance

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.billing.BillingManager
import app.counter.CounterRegistry
import app.http.ApiServiceFactory
import app.server.ServerConfig
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.StandInStore
import com.ellevan.baselibrary.dialog.LoadingDialog
import com.ellevan.romance.databean.event.PaySuccessEvent
import com.ellevan.romance.databean.execute
import com.ellevan.romance.ui.community.task.TaskFragment
import com.ellevan.romance.ui.community.widget.TaskDetailView
import com.ellevan.romance.ui.main.LaunchActivity
import com.ellevan.romance.ui.main.MainActivity
import com.ellevan.romance.ui.main.dialog.NewbieGiftDialog
import com.ellevan.romance.ui.main.dialog.NewbiePackageDialog
import com.ellevan.romance.ui.me.purchase.PurchaseActivity
import com.ellevan.romance.ui.me.purchase.PurchaseItemView
import com.ellevan.romance.ui.me.purchase.PurchaseSpecialPackageView
import com.ellevan.romance.utils.FlowBus
import com.ellevan.romance.utils.RouteUtils
import com.ellevan.romance.widget.dialog.CommonDialog
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.time.Duration

/** The shop (P1), a package offered by a link (P2), the newbie package offer and the newbie gift (S5). */
class ShopTest : BackendTest() {

    @Before
    fun freshProcessAndStore() {
        // static state a new process starts without
        BillingManager.instance.run {
            // BillingManager and CounterRegistry are singletons that outlive a test in the same
            // JVM. Leftover consumed tokens, a pending request or a running timer would change how
            // the next test's purchase is handled.
            consumedTokens.clear()
            pendingRequest?.cancel()
            pendingRequest = null
            listener = null
        }
        CounterRegistry.timer?.cancel()
        CounterRegistry.timer = null
        CounterRegistry.counters.clear()
        // the store sells these at its own prices; it does not know stub.gems.330, stub.gems.700, stub.keys.60
        StandInStore.addProduct("stub.gems.60", 1_490_000, "EUR")
        StandInStore.addProduct("stub.keys.10", 1_990_000, "USD")
        StandInStore.addProduct("stub.package.newbie", 2_990_000, "USD")
        StandInStore.addProduct("stub.package.weekly", 4_990_000, "USD")
    }

    // ---- P1 shop

    @Test
    fun theHeaderOpensTheShopAndAnUnpaidBuyCreditsNothing() {
        val shop = openShopFromTheHeader()
        assertEquals("€1.49", gemsCard(shop).binding.firstText.text.toString())
        assertEquals("$2.99", packageCard(shop, 0).binding.titleView.text.toString())

        gemsCard(shop).binding.rootLayout.performClick()

        // State 3 is the one an unpaid purchase reaches; the two seconds that follow let any
        // delayed dialog show before the checks that none did.
        waitUntil { shop.viewModel.purchaseResult.value?.state == 3 }
        pass(2000)
        assertNull(dialog<LoadingDialog>(shop))
        assertNull(dialog<CommonDialog>(shop))
        // 20 gems is the account's starting balance, so an unpaid buy leaves it as it was.
        assertEquals(20L, serverGems())
        waitUntil { shop.binding.currencyView.commonBtnGem.binding.labelText.text.toString() == "20" }
    }

    @Test
    fun aPaidBuyIsConfirmedByTheServerConsumedAndCredited() {
        val shop = openShopFromTheHeader()
        StandInStore.payNextPurchase()

        gemsCard(shop).binding.rootLayout.performClick()

        val done = waitForDialog<CommonDialog>(shop)
        assertEquals("You got 60 Gems!", done.requireView().findViewById<TextView>(R.id.tv_dialog_message)!!.text.toString())
        // 60 gems, doubled on the first purchase
        assertEquals(140L, serverGems())
        waitUntil { shop.binding.currencyView.commonBtnGem.binding.labelText.text.toString() == "140" }
        // pass(50) in every poll lets posted consume callbacks run; zero owned purchases means the
        // store consumed the purchase.
        waitUntil { pass(50); ownedPurchases() == 0 }
    }

    // ---- P2 package from a link, S5 newbie package offer

    @Test
    fun theShopBannerOffersThePackageAndAnUnpaidBuyKeepsTheOffer() {
        val shop = openShopFromTheHeader()
        val offer = openOfferFromTheBanner(shop)
        assertEquals("$2.99", offer.binding.strokeText.text.toString())
        assertTrue(offer.binding.titleText.text.matches(Regex("7[01]:\\d\\d:\\d\\d")))
        // the intro plays, then the idle movie loops
        waitUntil { pass(100); offer.binding.svgaView.tag == "svga/special_package_2.99_daiji.svga" }
        assertEquals(0, offer.binding.svgaView.loops)

        offer.binding.rightIconView.performClick()

        waitUntil { offer.viewModel.purchaseResult.value?.state == 3 }
        pass(2000)
        // After an unpaid buy the offer stays open and the starting 20 gems and 10 keys are left
        // as they were.
        assertTrue(offer.isAdded)
        assertEquals(20L to 10L, serverGems() to serverKeys())
    }

    @Test
    fun buyingTheOfferedPackageCreditsItsContentsAndTheShopDropsIt() {
        val shop = openShopFromTheHeader()
        val offer = openOfferFromTheBanner(shop)
        StandInStore.payNextPurchase()

        offer.binding.rightIconView.performClick()

        val done = waitForDialog<CommonDialog>(shop)
        assertEquals(shop.getString(R.string.iap_succeeded_tip), done.requireView().findViewById<TextView>(R.id.tv_dialog_message)!!.text.toString())
        assertFalse(offer.isAdded)
        // 30 keys and the present of 100 gems (and a story card)
        assertEquals(120L to 40L, serverGems() to serverKeys())
        // bought to its limit of one: the shop reloads without it
        waitUntil { pass(100); shop.binding.gridMiddle.childCount == 1 }
        // Only the weekly package is left, registered at 4_990_000 micros, so $4.99.
        assertEquals("$4.99", packageCard(shop, 0).binding.titleView.text.toString())
    }

    @Test
    fun theNewbieTaskOpensTheGiftDialogWhichClaimsItOnTheServer() {
        val main = startMain()
        main.binding.headerView.commonBtnTicket.performClick()
        // The task page sits in a child fragment manager of one of main's fragments, and waitFor
        // returns it only once its task rows are built.
        val page = waitFor { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<TaskFragment>().firstOrNull { it.binding.taskContainer.childCount > 0 } }
        // The newbie row (task_id 1002) is looked up afresh on every call, so later checks read
        // the row as it is then and not the first one found.
        fun newbieRow() = (0 until page.binding.taskContainer.childCount)
            .map { page.binding.taskContainer.getChildAt(it) as TaskDetailView }.first { it.taskDetail?.task_id == 1002 }
        val newbie = newbieRow()
        assertEquals(main.getString(R.string.newer_task), newbie.binding.tvTaskGoBtn.text.toString())

        newbie.binding.tvTaskGoBtn.performClick()

        val gift = waitFor { page.childFragmentManager.fragments.filterIsInstance<NewbieGiftDialog>().firstOrNull { it.isResumed } }
        assertEquals("x30" to "x20", gift.binding.text2.text.toString() to gift.binding.text3.text.toString())
        gift.binding.text1.performClick()
        // collecting the gift finishes the newbie task on the server and pays it; the header and the task row show it
        waitUntil { pass(50); serverGems() == 50L }
        waitUntil { pass(50); main.binding.headerView.commonBtnGem.binding.labelText.text.toString() == "50" }
        waitUntil { pass(50); newbieRow().taskDetail?.state == 2 }
        assertFalse(newbieRow().binding.tvTaskGoBtn.isShown)
    }

    // ---- the rules

    @Test
    fun goodsTheStoreDoesNotKnowAreDropped() {
        // reset drops the products @Before registered, so the store knows only stub.gems.330 and
        // the shop keeps one gems card and nothing else.
        StandInStore.reset()
        StandInStore.addProduct("stub.gems.330", 4_990_000, "USD")
        val shop = openShopFromTheHeader()
        assertEquals(1, shop.binding.gridTop.childCount)
        // no keys and no packages the store knows: their sections are hidden
        waitUntil { !shop.binding.itemTextThree.isShown && !shop.binding.itemTextTwo.isShown }
        assertFalse(shop.binding.gridBottom.isShown)
        assertFalse(shop.binding.gridMiddle.isShown)
        // nor is a package the store does not know offered
        banner(shop).performClick()
        pass(2000)
        // The banner links to package gid 12, whose product the store no longer knows, so two
        // seconds later no offer dialog is open.
        assertNull(dialog<NewbiePackageDialog>(shop))
    }

    @Test
    fun aPackageBoughtUpToItsLimitIsRefusedBeforeTheStoreIsAsked() {
        val shop = openShopFromTheHeader()
        StandInStore.payNextPurchase()
        openOfferFromTheBanner(shop).binding.rightIconView.performClick()
        waitForDialog<CommonDialog>(shop).dismiss()
        // The first purchase must be consumed before the second try, so that the store holds
        // nothing from it.
        waitUntil { pass(100); ownedPurchases() == 0 }

        // the link still offers it, but the server refuses a second pre-order
        Thread.sleep(300) // taps on one view closer than 300 ms count once
        val again = openOfferFromTheBanner(shop)
        StandInStore.payNextPurchase()
        again.binding.rightIconView.performClick()

        // stateLiveData turning false marks the server's refusal of the pre-order; balances stay
        // at 120 and 40 and the store owns nothing new.
        waitUntil { pass(100); again.viewModel.stateLiveData.value == false }
        pass(2000)
        assertTrue(again.isAdded)
        assertNull(dialog<CommonDialog>(shop))
        assertEquals(120L to 40L, serverGems() to serverKeys())
        assertEquals(0, ownedPurchases())
    }

    @Test
    fun aPaidPurchaseTheServerDidNotConfirmCreditsNothingUntilTheCountdownRetriesIt() {
        val shop = openShopFromTheHeader()
        StandInStore.payNextPurchase()
        gemsCard(shop).binding.rootLayout.performClick()
        // the pre-order is out; then the server cannot be reached
        ServerConfig.baseUrl = StubServer.start(0).apply { stop() }.baseUrl()

        // State 2 marks a purchase paid but not yet confirmed: the store still owns it and the
        // gems are still 20.
        waitUntil { shop.viewModel.purchaseResult.value?.state == 2 }
        ServerConfig.baseUrl = server.baseUrl()
        assertEquals(20L, serverGems())
        assertEquals(1, ownedPurchases())

        // the countdown's next tick, 10 s on, has the purchase confirmed and consumed
        pass(10_000)
        waitUntil { pass(50); ownedPurchases() == 0 }
        assertEquals(140L, serverGems())
        waitUntil { shop.binding.currencyView.commonBtnGem.binding.labelText.text.toString() == "140" }
        // Once the retry has confirmed and consumed the purchase, the pending request is cleared.
        assertNull(BillingManager.instance.pendingRequest)
    }

    @Test
    fun aPurchaseBeingHandledIsNotHandledAgainByTheRetries() {
        val shop = openShopFromTheHeader()
        var paySuccesses = 0
        // Every PaySuccessEvent is counted while the shop is its lifecycle owner, so a second
        // handling of the same purchase would raise the count.
        FlowBus.getOrCreateEventBus(PaySuccessEvent::class.java).observe(shop) { paySuccesses++ }
        StandInStore.payNextPurchase()

        // the retry countdown starts with the purchase and ticks at once, while it is still owned
        gemsCard(shop).binding.rootLayout.performClick()
        waitForDialog<CommonDialog>(shop)
        waitUntil { pass(100); ownedPurchases() == 0 }
        // later ticks find nothing to do
        pass(25_000)

        // At 10 s a tick, 25 seconds is enough for several ticks, yet the purchase is paid and
        // credited once: 20 + 120 = 140.
        assertEquals(1, paySuccesses)
        assertEquals(140L, serverGems())
        assertNull(BillingManager.instance.pendingRequest)
    }

    @Test
    fun aPurchaseLeftUnconsumedIsConfirmedWhenTheStoreSaysItIsOwned() {
        // an earlier run of the app was paid for a product and ended before it was handled
        StandInStore.payNextPurchase()
        // The purchase is paid through a separate billing client, so the store owns it while the
        // app and server have not handled it.
        buyOutsideTheApp("stub.gems.60")
        val shop = openShopFromTheHeader()

        // The store answers the new buy with "already owned", and the app then confirms and
        // credits the owned purchase instead.
        gemsCard(shop).binding.rootLayout.performClick()

        waitForDialog<CommonDialog>(shop)
        assertEquals(140L, serverGems())
        waitUntil { pass(50); ownedPurchases() == 0 }
    }

    // ---- helpers

    private fun startMain(): MainActivity {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        nextScreenOf(launch)
        // RouteUtils.startMain starts MainActivity from the launch screen; that intent is taken
        // off the shadow and built with setup() so it is resumed.
        RouteUtils.startMain(launch)
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
    }

    private fun openShopFromTheHeader(): PurchaseActivity {
        val main = startMain()
        main.binding.headerView.commonBtnGem.performClick()
        val shop = Robolectric.buildActivity(PurchaseActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // the gems and the packages come by requests of their own
        waitUntil { pass(50); shop.binding.gridTop.childCount > 0 && shop.viewModel.goodsListType3.isInitialized && !shop.binding.pslState.isShown }
        return shop
    }

    private fun gemsCard(shop: PurchaseActivity) = shop.binding.gridTop.getChildAt(0) as PurchaseItemView

    private fun packageCard(shop: PurchaseActivity, index: Int) =
        shop.binding.gridMiddle.getChildAt(index) as PurchaseSpecialPackageView

    private fun banner(shop: PurchaseActivity): View {
        // Depth first, the first ShapeableImageView under the banner is the tappable image; the
        // wait is needed because images are added after the banner data loads.
        fun find(view: View): View? = view as? ShapeableImageView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        waitUntil { pass(50); find(shop.binding.bannerView) != null }
        return find(shop.binding.bannerView)!!
    }

    /** The shop's banner links to destiny://route_purchase_package?gid=12, the newbie package. */
    private fun openOfferFromTheBanner(shop: PurchaseActivity): NewbiePackageDialog {
        banner(shop).performClick()
        return waitForDialog<NewbiePackageDialog>(shop)
    }

    /**
     * dialog returns an added dialog even if it is not yet resumed; waitForDialog waits for it to
     * be resumed as well.
     */
    private inline fun <reified T : DialogFragment> dialog(activity: FragmentActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isAdded }

    private inline fun <reified T : DialogFragment> waitForDialog(activity: FragmentActivity): T =
        waitFor { dialog<T>(activity)?.takeIf { it.isResumed } }

    private fun <T> waitFor(find: () -> T?): T {
        var found: T? = null
        // Each poll advances the main looper by 50 ms before it calls find; the loop ends only
        // once found is non-null, so the !! after it holds.
        waitUntil { pass(50); found = find(); found != null }
        return found!!
    }

    private fun buyOutsideTheApp(productId: String) {
        // A second client with an empty listener does the buying, so the result reaches none of
        // the app's purchase code.
        val client = BillingClient.newBuilder(RuntimeEnvironment.getApplication())
            .setListener { _, _ -> }.enablePendingPurchases().build()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {}
            override fun onBillingServiceDisconnected() {}
        })
        val product = QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("inapp").build()
        var details: ProductDetails? = null
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()) { _, found ->
            details = found.first()
        }
        waitUntil { details != null }
        val flow = BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details!!).build())
        ).build()
        // The flow runs on a bare Activity that is built but never set up, since only the store's
        // owned list matters here.
        client.launchBillingFlow(Robolectric.buildActivity(Activity::class.java).get(), flow)
        waitUntil { ownedPurchases() == 1 }
    }

    private fun ownedPurchases(): Int {
        // Starting at -1 lets the wait tell a reply that is not in yet from a reply with no
        // purchases.
        var owned = -1
        BillingManager.instance.billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType("inapp").build()
        ) { _, purchases -> owned = purchases.size }
        waitUntil { owned >= 0 }
        return owned
    }

    /**
     * runBlocking waits for the API call; first throws unless an entry with prop_type 0 and the
     * given prop_id is there, and every !! fails the test on a missing field.
     */
    private fun serverCurrency(propId: Int): Long = runBlocking {
        ApiServiceFactory.createApiService().getUserCurrency().execute()!!.user_prop_currency_list!!
            .first { it.prop_type == 0 && it.prop_id == propId }.amount!!
    }

    private fun serverGems() = serverCurrency(1)

    private fun serverKeys() = serverCurrency(2)

    /**
     * idleFor moves the paused main looper's clock forward and runs every task due in that time,
     * so delayed posts and countdown ticks fire at once.
     */
    private fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}
