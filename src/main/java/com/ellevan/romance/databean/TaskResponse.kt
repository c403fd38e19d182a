/*
 * Wraps the list of user tasks, which stays null when absent.
 */
package com.ellevan.romance.databean

data class TaskResponse(
    val user_tasks: List<TaskBean>? = null
)
