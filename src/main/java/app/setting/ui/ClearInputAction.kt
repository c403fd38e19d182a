/*
 * Click handler that empties the username dialog's search field by setting its text to an empty
 * string.
 */
package app.setting.ui

import android.view.View
import app.binding.EditSearchBinding
import com.ellevan.romance.ui.me.setting.EditUsernameDialog

class ClearInputAction(private val dialog: EditUsernameDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        val recs = (dialog.binding as EditSearchBinding).searchEdit
        recs.setText("")
    }
}
