/*
 * Click handler that ignores the clicked view and runs the optional callback, if one is set.
 */
package app.purchase

import android.view.View

 class PayClickListener(val payListener:(() -> Unit)?):(View) -> Unit{
     override fun invoke(view: View) {
             payListener?.invoke()
     }

}
