/*
 * Success callback that posts false to stateLiveData and true to loadingLiveData on the settings
 * view model.
 */
package app.setting.ui

import com.ellevan.romance.ui.me.setting.SettingActivity

class LogoutDoneAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.stateLiveData.postValue(false)
        activity.viewModel.loadingLiveData.postValue(true)

    }
}
