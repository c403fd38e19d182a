/*
 * Base class for the callbacks through which a permission request answers.
 */
package permission.ui

/**
 * Answer of [PermissionRequester]: onGranted when the permission is granted, onDenied otherwise;
 * onFinish once the go-to-settings dialog of a permanently denied permission is left.
 */
abstract class BaseAction {
    abstract fun onGranted()

    /**
     * onDenied and onFinish are empty by default, so a subclass overrides only the outcomes it
     * reacts to.
     */
    open fun onDenied() {}

    open fun onFinish() {}
}
