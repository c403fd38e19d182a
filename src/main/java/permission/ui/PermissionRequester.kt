/*
 * Requests a single runtime permission with PermissionX and reports the outcome to an optional
 * BaseAction. When PermissionX forwards to settings, a CommonDialog offers OpenSettingsAction or
 * DialogDismissAction, and both end in onFinish. request calls onGranted only when every requested
 * permission is granted, and onDenied otherwise.
 */
package permission.ui

import androidx.fragment.app.FragmentActivity
import app.util.ResourceHelper
import com.ellevan.romance.R
import com.ellevan.romance.widget.dialog.CommonDialog
import com.permissionx.guolindev.PermissionX

/**
 * Requests one runtime permission through PermissionX and answers the [BaseAction].
 */
object PermissionRequester {

    //请求独立权限
    @JvmStatic
    fun requestPermission(
        activity: FragmentActivity,
        permission: String,
        callBack: BaseAction?
    ){
        // The activity starts the request and also supplies the fragment manager that shows the
        // settings dialog.
        PermissionX.init(activity)
            .permissions(permission)
            .onForwardToSettings { _, _ ->
                // Permanently denied: offer the app's settings page.
                CommonDialog.createWithText(
                    null,
                    ResourceHelper.getString(R.string.permission_settings_tip),
                    ResourceHelper.getString(R.string.settings),
                    ResourceHelper.getString(R.string.cancel),
                    OpenSettingsAction(activity, callBack),
                    DialogDismissAction(callBack)
                ).showSafely(activity.supportFragmentManager)
            }
            .request { allGranted, _, _ ->
                if (allGranted) callBack?.onGranted() else callBack?.onDenied()
            }
    }
}
