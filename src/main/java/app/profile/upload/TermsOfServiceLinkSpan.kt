/*
 * A clickable span that opens the terms-of-service route in the dialog's context. Its
 * updateDrawState skips super, so the text keeps the paint's current colour and shows no
 * underline.
 */
package app.profile.upload

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.ellevan.romance.ui.login.LoginTypeDialog
import com.ellevan.romance.utils.RouteUtils

class TermsOfServiceLinkSpan(val dialog: LoginTypeDialog) : ClickableSpan() {
    override fun onClick(widget: View) {
        val context = dialog.requireContext()
        RouteUtils.openRoute(context, "terms-of-service-sampleapp?link_from=app")
    }

    override fun updateDrawState(ds: TextPaint) {
        with(ds) {
            isUnderlineText = false
        }
    }
}
