/*
 * Reacts to a login event: only when the user session is active does it dismiss the comments
 * dialog's login dialog and then refresh its avatar.
 */
package story.reading.dialog

import app.account.UserSession
import com.ellevan.romance.databean.event.LoginEvent
import com.ellevan.romance.ui.reading.visual.dialog.NovelCommentsDialog

/**
 * Login event success handler.
 */
class LoginSuccessHandler(
    private val dialog: NovelCommentsDialog
) : (LoginEvent) -> Unit {
    override fun invoke(event: LoginEvent) {
        if (UserSession.isActive) {
            dialog.loginDialog.dismiss()
            dialog.updateAvatar()
        }
    }
}
