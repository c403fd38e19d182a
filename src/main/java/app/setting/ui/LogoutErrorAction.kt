/*
 * Error callback that ignores the exception and only posts false to stateLiveData.
 */
package app.setting.ui

import com.ellevan.romance.ui.me.setting.SettingActivity

class LogoutErrorAction(private val activity: SettingActivity) : (Exception) -> Unit {
    override fun invoke(it: Exception) {
        activity.viewModel.stateLiveData.postValue(false)

    }
}
