/*
 * A null task id returns at once without any request. Otherwise the task runs inside
 * coroutineScope, which does not return until the child coroutines started in that scope complete.
 * The task's callback posts TaskRefreshEvent.
 */
package com.ellevan.romance.ui.main.dialog

import app.request.CancelTaskRequestTask
import com.ellevan.romance.databean.event.TaskRefreshEvent
import com.ellevan.romance.utils.FlowBus
import kotlinx.coroutines.coroutineScope

/**
 * Claims a welfare reward: the newcomer gift is claimed by submitting its task, then the currency
 * and the task list are refreshed as after any task reward.
 */
object ClaimWelfare {
    suspend fun claimNewerGift(taskId: Int?) {
        taskId ?: return
        coroutineScope { CancelTaskRequestTask(taskId) { FlowBus.post(TaskRefreshEvent()) }(this) }
    }
}
