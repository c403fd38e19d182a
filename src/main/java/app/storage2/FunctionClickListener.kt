/*
 * Throttled click listener whose action is a lambda and whose interval the caller chooses.
 */
package app.storage2

import android.view.View

class FunctionClickListener(interval: Long, override val action: (View) -> Unit) :
    ThrottledClickListener(interval)
