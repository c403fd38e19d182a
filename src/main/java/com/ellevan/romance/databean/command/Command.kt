package com.ellevan.romance.databean.command

import android.content.Context
import android.content.Intent

/**
 * Base for routed commands; execute returns whether the command was handled.
 */
abstract class Command {
    var action: String? = null
    var data: String? = null
    var from: Int = -1

    abstract fun execute(context: Context): Boolean

    /**
     * Callers outside an activity must start pages in a new task, so only TYPE_FROM_OTHER gets the
     * flag; anything else, including the default -1, gets 0.
     */
    fun checkFrom(): Int {
        return if (from == TYPE_FROM_OTHER) {
            Intent.FLAG_ACTIVITY_NEW_TASK
        } else {
            0
        }
    }

    companion object {
        /**
         * command issued from an activity
         */
        const val TYPE_FROM_ACTIVITY = 0

        /**
         * command issued outside an activity, pages it opens need a new task
         */
        const val TYPE_FROM_OTHER = 1
    }
}
