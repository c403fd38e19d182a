/*
 * Error handler that swallows every ApiException, so a failure leads to no further action.
 */
package app.report

import com.ellevan.romance.http.ApiException

/**
 * A failed slow-request report is dropped.
 */
object StaleUrlEventHandler : (ApiException) -> Unit {
    override fun invoke(e: ApiException) = Unit
}
