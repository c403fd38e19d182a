/*
 * Dialog button handler that opens the app's system details settings page, then tells the optional
 * BaseAction the flow finished.
 */
package permission.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.ellevan.romance.App
import com.ellevan.romance.widget.dialog.CommonDialog

class OpenSettingsAction(private val activity: Activity,private val callBack: BaseAction?=null): Function1<CommonDialog, Unit>{
    override fun invoke(it: CommonDialog) {
        val packageURI = Uri.fromParts("package", App.instance.packageName, null)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI)
        activity.startActivity(intent)
        // Runs as soon as settings launch, not when the user returns.
        callBack?.onFinish()
    }
}
