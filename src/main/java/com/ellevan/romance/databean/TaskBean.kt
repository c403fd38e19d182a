/*
 * Holds a task group and its details as a diffable list item.
 */
package com.ellevan.romance.databean

import app.ui.DiffItem

data class TaskBean(
    // 0,"新手活动";1,"拉新活动";2,"日常活动";3,"刮刮乐"
    var task_group: String? = null,
    var task_detail: List<TaskDetail>? = null,
) : DiffItem() {
    override fun areContentsTheSame(another: DiffItem): Boolean {
        return equals(another)
    }

    /**
     * Identity uses full data-class equality, so editing any field makes it a different item.
     */
    override fun areItemsTheSame(another: DiffItem): Boolean {
        return equals(another)
    }
}
