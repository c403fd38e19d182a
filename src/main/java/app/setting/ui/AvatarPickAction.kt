/*
 * Runs once permission is granted and opens the media picker for a single avatar image, with
 * cropping and a camera option.
 */
package app.setting.ui

import android.app.Activity
import android.content.Intent
import app.util.ResourceHelper
import com.ellevan.romance.R
import com.ellevan.romance.databean.mediapicker.PickConfigModel
import com.ellevan.romance.ui.me.setting.SettingActivity
import com.ellevan.romance.ui.mediapicker.MediaPickerActivity
import permission.ui.BaseAction
import java.lang.ref.WeakReference

class AvatarPickAction(private val activity: SettingActivity) : BaseAction() {
    override fun onGranted() {
        val weakActivity = WeakReference<Activity>(activity)
        // Builds the picker configuration; maxCount = 1 limits the selection to one item.
        val intent = PickConfigModel().apply {
            needCrop = true
            showCamera = true
            maxCount = 1
            netStepText = ResourceHelper.getString(R.string.base_click_button)
            pickType = 1
        }
        // Launches only if the activity is still reachable; the result returns to the activity's
        // onActivityResult with request code 100.
        weakActivity.get()?.run {
            val child = Intent(this, MediaPickerActivity::class.java).apply {
                putExtra("pick_model", intent)
            }
            startActivityForResult(child, 100)
        }
    }
}
