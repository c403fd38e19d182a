package permission.ui

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import androidx.fragment.app.FragmentActivity
import p0.SpecialPermissions
import q0.CalendarPermissionStep
import q0.CameraPermissionStep
import q0.ContactsPermissionStep
import q0.LocationPermissionStep
import q0.MicrophonePermissionStep
import q0.NotificationPermissionStep
import q0.PermissionChain
import q0.PermissionRequest
import q0.PhonePermissionStep
import q0.StoragePermissionStep

/**
 * Sorts one permission into a normal or special set and runs it through the fixed chain of
 * permission steps.
 */
object PermissionRequester {

    //请求独立权限
    @JvmStatic
    fun requestPermission(
        activity: FragmentActivity,
        permission: String,
        callBack: BaseAction?
    ){
        val permissions = listOf(permission)

        // LinkedHashSet keeps insertion order and drops duplicates.
        val normalPermissions = LinkedHashSet<String>()
        val specialPermissions = LinkedHashSet<String>()
        val sdkVersion = Build.VERSION.SDK_INT
        //获取当前 App 的 targetSdkVersion
        val targetSdkVersion = activity.applicationInfo.targetSdkVersion
        //权限归类
        for (p in permissions) {
            // Anything not listed in SpecialPermissions is requested as a normal runtime
            // permission.
            if (!SpecialPermissions.permissions.contains(p)) {
                normalPermissions.add(p) //普通权限
            } else {
                specialPermissions.add(p) //特殊权限
            }
        }

        //兼容 Android 10/11，后台定位权限作为普通权限申请
        if (specialPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            // This applies on Android 10, or on Android 11 when the app targets below 11. && binds
            // tighter than ||, so the target check applies only to the Android 11 case.
            if (sdkVersion == Build.VERSION_CODES.Q ||
                sdkVersion == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R) {
                specialPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION")
                normalPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION")
            }
        }

        //兼容 Android 13，通知权限作为普通权限申请
        if (specialPermissions.contains("android.permission.POST_NOTIFICATIONS")) {
            // Both the device and the target SDK must be 13 or higher. Otherwise the notification
            // permission stays special.
            if (sdkVersion >= Build.VERSION_CODES.TIRAMISU && targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                specialPermissions.remove("android.permission.POST_NOTIFICATIONS")
                normalPermissions.add("android.permission.POST_NOTIFICATIONS")
            }
        }

        val request = PermissionRequest(activity, normalPermissions, specialPermissions)
        request.callback = androidx.core.view.inputmethod.a_2(callBack)
        //锁定当前屏幕方向（Android 8.0 除外）
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // The current orientation is saved so it can be restored after the request.
            request.originalOrientation = request.activity.requestedOrientation
            // Any other orientation value leaves the requested orientation unchanged.
            when (request.activity.resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> request.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                Configuration.ORIENTATION_PORTRAIT -> request.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
        }

        //将当前需要申请的权限包装成流程
        val permissionFlow = PermissionChain()
        // Steps are added in this order, and the chain runs them in that sequence, starting from
        // the first.
        permissionFlow.addStep(CameraPermissionStep(request))
        permissionFlow.addStep(LocationPermissionStep(request))
        permissionFlow.addStep(PhonePermissionStep(request))
        permissionFlow.addStep(NotificationPermissionStep(request))
        permissionFlow.addStep(ContactsPermissionStep(request))
        permissionFlow.addStep(CalendarPermissionStep(request))
        permissionFlow.addStep(MicrophonePermissionStep(request))
        permissionFlow.addStep(StoragePermissionStep(request))

        //流程的入口
        permissionFlow.first?.request()
    }
}
