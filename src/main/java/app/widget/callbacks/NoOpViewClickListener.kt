/*
 * Click handler that does nothing with the clicked view.
 */
package app.widget.callbacks

import android.view.View

object NoOpViewClickListener : (View) -> Unit {

    override fun invoke(view: View) {
    }
}
