/*
 * Wraps a single task's detail, which defaults to null when absent.
 */
package com.ellevan.romance.databean

data class TaskRewardResponse(
    val task_detail: TaskDetail? = null
)
