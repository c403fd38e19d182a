/*
 * Click listener that dismisses the given dialog whatever view is passed, even null.
 */
package ui.listeners

import android.view.View

import com.ellevan.baselibrary.base.BaseDialog

class DismissClickListener(
    val dialog: BaseDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
