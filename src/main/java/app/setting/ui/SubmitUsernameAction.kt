/*
 * Submit handler for the username dialog that checks the trimmed input and sends it as user_name
 * through the dialog's view model.
 */
package app.setting.ui

import android.view.View
import app.binding.EditSearchBinding
import app.util.ResourceHelper
import com.ellevan.romance.R
import com.ellevan.romance.databean.EditUserProfileRequest
import com.ellevan.romance.ui.me.setting.EditUsernameDialog

class SubmitUsernameAction(private val dialog: EditUsernameDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        // Trims any character at or below a space, so "  bob\t" becomes "bob"; input made only of
        // whitespace becomes empty.
        val content = (dialog.binding as EditSearchBinding).searchEdit.text.toString().trim { it <= ' ' }
        // Empty input shows a hint toast and sends no request.
        if (content.isEmpty()) {
            ResourceHelper.showResToast(R.string.me_input_username_hint)
            return
        }
        dialog.viewModel.editUserProfile(EditUserProfileRequest().apply {
            user_name = content
        })
    }
}
