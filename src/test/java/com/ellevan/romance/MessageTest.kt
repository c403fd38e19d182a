/*
 * Tests the system message list opened from the Me tab's message entry. serveMessages restarts the
 * stub server on a copy of its data directory, with messages.json rewritten, and points
 * ServerConfig at the new URL, so a test controls the exact messages. textMessage builds one such
 * JSON entry. messageAt scrolls to a position and digs the text or image-text view out of its
 * holder. pull fires the swipe-refresh listener directly, which loads older messages.
 */
package com.ellevan.romance

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.view.ViewGroup
import android.text.Spanned
import android.text.style.ClickableSpan
import com.ellevan.romance.ui.me.message.ImageTextMessageView
import com.ellevan.romance.ui.me.message.MessageActivity
import com.ellevan.romance.ui.me.message.TextMessageView
import com.ellevan.romance.ui.me.purchase.PurchaseActivity
import com.ellevan.romance.ui.reading.visual.PrireLinDetailActivity
import com.ellevan.romance.ui.web.WebAppViewActivity
import app.server.ServerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.nio.file.Files
import java.nio.file.Paths

/** The system messages of the Me tab (job M7). */
class MessageTest : BackendTest() {

    /** The server again, with these messages (category 7) in place of its own. */
    private fun serveMessages(vararg messages: String) {
        // The old server stops first, and the new one starts on a free port (0); baseUrl must
        // follow it or requests would still go to the stopped server.
        server.stop()
        val data = Files.createTempDirectory("messages-data")
        Paths.get("stubs/server/data").toFile().copyRecursively(data.toFile())
        // The entries are joined as they are, so each argument must already be a complete JSON
        // object.
        data.resolve("messages.json").toFile().writeText("{\"messages\": [" + messages.joinToString(",") + "]}")
        server = StubServer.start(0, data)
        ServerConfig.baseUrl = server.baseUrl()
    }

    /**
     * Values are inserted without escaping, so content must not contain a double quote; this is
     * why the link test quotes its href values with single quotes.
     */
    private fun textMessage(id: Int, minutesAgo: Int, content: String, url: String = "") =
        "{\"id\": $id, \"category\": 7, \"msg_type\": 1, \"minutes_ago\": $minutesAgo, \"title\": \"\", \"content\": \"$content\", \"url\": \"$url\"}"

    private fun openMessages(): MessageActivity {
        loginAsGuest()
        val (main, me) = openMeTab()
        me.binding.vMessage.performClick()
        val messages = Robolectric.buildActivity(MessageActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Waits for both data in the adapter and rows laid out, because messageAt works on views.
        waitUntil { messages.adapter.getSize() > 0 && messages.binding.recycler.childCount > 0 }
        return messages
    }

    /** The message view shown at the adapter position. */
    private fun MessageActivity.messageAt(position: Int): View {
        binding.recycler.scrollToPosition(position)
        // scrollToPosition only asks for a layout; the holder exists only after a layout pass has
        // run.
        waitUntil { binding.recycler.findViewHolderForAdapterPosition(position) != null }
        val holder = binding.recycler.findViewHolderForAdapterPosition(position)!!
        // Depth-first search; the first text or image-text view found wins.
        fun find(view: View): View? = view.takeIf { it is TextMessageView || it is ImageTextMessageView }
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(holder.itemView)!!
    }

    private fun MessageActivity.pull() {
        // Setting isRefreshing does not call the listener, so the private mListener is fetched by
        // reflection and invoked directly.
        binding.refresh.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(binding.refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Finishes when the screen clears the refreshing state at the end of the load.
        waitUntil { !binding.refresh.isRefreshing }
    }

    @Test
    fun textAndImageMessagesOpenTheirLinks() {
        val messages = openMessages()
        // The default server data supplies eight messages.
        assertEquals(8, messages.adapter.getSize())
        // the newest message comes last, and the list shows it
        waitUntil { (messages.binding.recycler.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() == 7 }
        assertTrue(messages.messageAt(7) is ImageTextMessageView)
        val shop = messages.messageAt(5) as TextMessageView
        assertEquals("Gift packages are back in the shop.", shop.binding.tvContent.text.toString())

        shop.binding.root.performClick()
        assertEquals(PurchaseActivity::class.java.name, shadowOf(messages).nextStartedActivity.component!!.className)
        (messages.messageAt(7) as ViewGroup).getChildAt(0).performClick()
        var started: android.content.Intent? = null
        waitUntil { started = shadowOf(messages).nextStartedActivity; started != null }
        assertEquals(PrireLinDetailActivity::class.java.name, started!!.component!!.className)
    }

    @Test
    fun olderPagesArePrependedInTimeOrder() {
        // minutes_ago runs from 1000 down to 760 (1000 - 24 × 10), so Message 1 is the oldest and
        // Message 25 the newest.
        serveMessages(*Array(25) { textMessage(100 + it, 1000 - it * 10, "Message ${it + 1}") })
        val messages = openMessages()
        // The first load holds the newest 20 (Message 6 to 25), oldest first; content is a JSON
        // string, so the text is cut out between the content key and the next quote.
        assertEquals((6..25).map { "Message $it" }, messages.adapter.items.map { it.content!!.substringAfter("\"content\":\"").substringBefore("\"") })

        // One pull prepends the five older messages and keeps time order.
        messages.pull()
        assertEquals((1..25).map { "Message $it" }, messages.adapter.items.map { it.content!!.substringAfter("\"content\":\"").substringBefore("\"") })
        // nothing older is left: the list stays as it is, in view
        messages.pull()
        assertEquals(25, messages.adapter.getSize())
        // The state view stays hidden, so neither an empty page nor an error page covers the list.
        assertEquals(View.GONE, messages.binding.pslState.visibility)
    }

    @Test
    fun linksInAMessageOpenTheAppsRouteOrTheWebPage() {
        // One message carries two links: an app route and a web address.
        serveMessages(textMessage(1, 5, "Visit the <a href='destiny://route_purchase'>shop</a> or read the <a href='https://help.example/faq'>help</a>."))
        val messages = openMessages()
        val content = (messages.messageAt(0) as TextMessageView).binding.tvContent
        val text = content.text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        // Spans come back in text order, so shop comes before help.
        assertEquals(listOf("shop", "help"), links.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        links[0].onClick(content)
        assertEquals(PurchaseActivity::class.java.name, shadowOf(messages).nextStartedActivity.component!!.className)
        links[1].onClick(content)
        val web = shadowOf(messages).nextStartedActivity
        assertEquals(WebAppViewActivity::class.java.name, web.component!!.className)
        // A web link opens the in-app web screen, with the address in its url extra.
        assertEquals("https://help.example/faq", web.getStringExtra("url"))
    }
}
