package com.ellevan.romance.ui.main.dialog

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.execute

/**
 * Claims a welfare reward: the newcomer gift is claimed by submitting its task.
 */
object ClaimWelfare {
    suspend fun claimNewerGift(taskId: Int?) {
        taskId ?: return
        ApiServiceFactory.createApiService().submitTask(taskId).execute()
    }
}
