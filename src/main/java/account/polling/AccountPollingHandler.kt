/*
 * Runs one account poll through AccountPollingLoader, which hands its answer to applyResult. Each
 * part the answer carries is stored where the rest of the app reads it: the unread total and task
 * flag in ReaderPrefs, the currency list in the session's key-value store. Only then is that
 * part's FlowBus event posted, so a listener already reads the new value. A part missing from the
 * answer keeps its old value and posts nothing.
 */
package account.polling

import app.account.UserSession
import app.config.ReaderPrefs
import app.request.AccountPollingLoader
import app.storage2.KvStore
import com.ellevan.romance.databean.AccountPollingBean
import com.ellevan.romance.databean.UserCurrencyResponse
import com.ellevan.romance.databean.event.SystemMsgUnreadChangeEvent
import com.ellevan.romance.databean.event.TaskUnDoneMsgChangeEvent
import com.ellevan.romance.databean.event.UserCurrencyChangeEvent
import com.ellevan.romance.utils.FlowBus

/**
 * One account poll: keeps the unread system message count, the task red dot and the currency it
 * returns, and posts the matching change event for each part the answer carries.
 */
object AccountPollingHandler {

    suspend fun poll() {
        AccountPollingLoader(::applyResult).load()
    }

    private fun applyResult(result: AccountPollingBean?) {
        // A null answer changes nothing and posts no event.
        result ?: return
        // A null unread counts as 0: entries with 3, null and 2 unread store 5, and an empty
        // summary stores 0.
        result.sys_msg_summary?.let { summary ->
            ReaderPrefs.systemMsgUnreadCount = summary.sumOf { it.unread ?: 0 }
            FlowBus.post(SystemMsgUnreadChangeEvent())
        }
        result.task_red_dot?.let {
            ReaderPrefs.taskUnDone = it
            FlowBus.post(TaskUnDoneMsgChangeEvent())
        }
        result.user_prop_currency_list?.let {
            // The same session entry UserSession.getCurrencyList reads.
            KvStore.getInstance().putValue(KEY_USER_CURRENCY, UserCurrencyResponse(user_prop_currency_list = it), UserSession.getMmkv())
            FlowBus.post(UserCurrencyChangeEvent())
        }
    }

    private const val KEY_USER_CURRENCY = "KEY_USER_CURRENCY"
}
