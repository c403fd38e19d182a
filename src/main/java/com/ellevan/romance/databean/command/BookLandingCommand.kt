/*
 * Opens the book given by book_id through RouteUtils, passing null when unset, and always returns
 * true.
 */
package com.ellevan.romance.databean.command

import android.content.Context

import com.ellevan.romance.utils.RouteUtils

class BookLandingCommand : Command() {
    var book_id: Int? = null
    override fun execute(context: Context): Boolean {
        RouteUtils.openBook(context, book_id)
        return true
    }
}
