/*
 * Reduces a TaskResponse to the first task detail of its first user task and passes it to the
 * optional callback.
 */
package app.request

import com.ellevan.romance.databean.TaskDetail
import com.ellevan.romance.databean.TaskResponse

internal class FirstTaskDetailHandler(
    private val success: ((TaskDetail?) -> Unit)?
) : (TaskResponse?) -> Unit {

    override fun invoke(it: TaskResponse?) {
        // Any null or empty level gives null instead of throwing; for example, an empty user_tasks
        // list yields null.
        success?.invoke(
            it?.user_tasks?.getOrNull(0)?.task_detail?.getOrNull(0)
        )
    }
}
