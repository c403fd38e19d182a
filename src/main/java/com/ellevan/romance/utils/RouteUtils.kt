/*
 * Builds an Intent for each app screen and starts it through start, which adds the new-task flag
 * when the context is not an activity. Book screens get the NovelDetail serialized into the "json"
 * extra, so callers need the detail in hand. openBook first loads the detail by id on a coroutine
 * and then opens the visual detail. openRoute turns site paths into full web addresses, and
 * openGoods and showGuide hand their work to helpers that need a FragmentActivity.
 */
package com.ellevan.romance.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.launch.PushCallback
import app.request.NovelDetailLoader
import app.request.loadTaskDetail
import app.server.ServerConfig
import app.ui.toJsonString
import app.util.NewbiePackageAction
import app.util.TaskRewardShower
import com.ellevan.romance.databean.NovelDetail
import com.ellevan.romance.databean.ShopGoodsDetail
import com.ellevan.romance.ui.main.MainActivity
import com.ellevan.romance.ui.me.knapsack.KnapsackActivity
import com.ellevan.romance.ui.me.message.MessageActivity
import com.ellevan.romance.ui.me.purchase.PurchaseActivity
import com.ellevan.romance.ui.reading.text.TxtBookDetailActivity
import com.ellevan.romance.ui.reading.text.TxtBookReadingActivity
import com.ellevan.romance.ui.reading.visual.PrireLinDetailActivity
import com.ellevan.romance.ui.reading.visual.PrireLinReadingActivity
import com.ellevan.romance.ui.web.WebAppViewActivity

/**
 * Opens the app's screens; detail and reader screens take the book as NovelDetail JSON in "json".
 */
object RouteUtils {

    /**
     * Main screen on the given tab; -1 keeps the current tab.
     */
    fun startMain(context: Context, index: Int = -1) {
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("index", index)
        start(context, intent)
    }

    /**
     * Text novel detail.
     */
    fun openNovel(context: Context, detail: NovelDetail) {
        val intent = Intent(context, TxtBookDetailActivity::class.java)
        // The detail travels as JSON text rather than as an object, so a change to NovelDetail's
        // fields changes what the receiving screen can parse back.
        intent.putExtra("json", detail.toJsonString())
        start(context, intent)
    }

    /**
     * Visual novel detail.
     */
    fun openNovelDetail(context: Context, detail: NovelDetail) {
        val intent = Intent(context, PrireLinDetailActivity::class.java)
        intent.putExtra("json", detail.toJsonString())
        start(context, intent)
    }

    /**
     * Loads the book's detail, opens its detail page and hands the detail to the callback; the
     * callback gets null when the book cannot be loaded.
     */
    fun openBook(context: Context, bookId: Int?, callback: ((NovelDetail?) -> Unit)? = null) {
        // With no id no request is made: the callback hears null at once and no screen opens.
        if (bookId == null) {
            callback?.invoke(null)
            return
        }
        // The callback gets null in two cases. One is when the load throws, through onError. The
        // other is when the loader reports no detail, and then no screen is opened.
        PushCallback.launchScoped({
            NovelDetailLoader.load(bookId, 0) { detail ->
                detail?.let { openNovelDetail(context, it) }
                callback?.invoke(detail)
            }
        }, onError = { callback?.invoke(null) })
    }

    /**
     * Text reader; a chapter id of 0 or less resumes from the saved archive.
     */
    fun openNovelReader(context: Context, detail: NovelDetail, chapterId: Int = -1) {
        val intent = Intent(context, TxtBookReadingActivity::class.java)
        intent.putExtra("json", detail.toJsonString())
        // The key "param_1" carries the chapter id, and the default -1 means no chapter was
        // chosen.
        intent.putExtra("param_1", chapterId)
        start(context, intent)
    }

    /**
     * Visual reader.
     */
    fun openReader(context: Context, detail: NovelDetail, fromGuidePage: Boolean = false) {
        val intent = Intent(context, PrireLinReadingActivity::class.java)
        intent.putExtra("json", detail.toJsonString())
        intent.putExtra("is_from_guide_page", fromGuidePage)
        start(context, intent)
    }

    /**
     * Shop screen; the book, chapter, frame and option are reported with the purchase.
     */
    fun openPurchase(
        context: Context,
        bookId: Int? = null,
        chapterIndex: Int? = null,
        frameId: String? = null,
        optionId: String? = null,
        propType: Int? = null
    ) {
        val intent = Intent(context, PurchaseActivity::class.java)
        // Only the values given are put, so for each value left out the shop sees an absent extra
        // rather than a null one.
        bookId?.let { intent.putExtra("book_id", it) }
        chapterIndex?.let { intent.putExtra("chapter_index", it) }
        frameId?.let { intent.putExtra("frame_id", it) }
        optionId?.let { intent.putExtra("option_id", it) }
        propType?.let { intent.putExtra("prop_type", it) }
        start(context, intent)
    }

    /**
     * Offer dialog of one shop goods, shown once the store has given its price (NewbiePackageDialog
     * closes itself for goods without store details).
     */
    fun openGoods(context: Context, goods: ShopGoodsDetail?) {
        // For any context that is not a FragmentActivity, this call does nothing and reports
        // nothing.
        val activity = context as? FragmentActivity ?: return
        NewbiePackageAction(activity).invoke(goods)
    }

    /**
     * In-app web page; a path without scheme is a page of the web site.
     */
    fun openRoute(context: Context, url: String?) {
        // Addresses starting with "http", https included, pass unchanged, and null passes on as
        // null. Anything else loses one leading slash and is appended to ServerConfig.webUrl. So
        // "/shop" and "shop" give the same address, while "//shop" keeps one slash.
        val fullUrl = if (url == null || url.startsWith("http")) {
            url
        } else {
            ServerConfig.webUrl + url.removePrefix("/")
        }
        WebAppViewActivity.open(context, fullUrl)
    }

    fun openPackage(context: Context) {
        start(context, Intent(context, KnapsackActivity::class.java))
    }

    fun openMessage(context: Context) {
        start(context, Intent(context, MessageActivity::class.java))
    }

    fun openFacebookPage(context: Context, pageId: String) {
        // This is an implicit view intent, so whichever app handles the address opens it. If no
        // such app is installed, startActivity throws ActivityNotFoundException.
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/$pageId")))
    }

    /**
     * After a login the user stays on the current screen; type 1 shows the success message.
     */
    fun route(context: Context, type: Int, message: String?) {
        // Every other type does nothing.
        if (type == 1) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shows the reward of the task bound to an event (10 like, 11 comment), if the server has one.
     */
    fun showGuide(activity: FragmentActivity, eventId: Int) {
        // Runs in the activity's lifecycleScope, unlike openBook, which leaves the scope to
        // PushCallback's default.
        PushCallback.launchScoped(
            { loadTaskDetail(eventId, TaskRewardShower(activity, null, null)) },
            scope = activity.lifecycleScope
        )
    }

    /**
     * Ends a reader opened by the newbie guide: the guide has already finished, so the main screen
     * follows.
     */
    fun finishWithResult(activity: Activity, resultCode: Int) {
        // The result is set but the activity is not finished here, and the caller receives the
        // result only once this activity finishes.
        activity.setResult(resultCode)
        startMain(activity)
    }

    private fun start(context: Context, intent: Intent) {
        // Starting an activity from an application or service context without
        // FLAG_ACTIVITY_NEW_TASK makes startActivity throw. An activity context starts the screen
        // in its own task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
