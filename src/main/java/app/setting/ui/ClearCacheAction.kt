/*
 * Dialog confirm handler that deletes the app caches, sets ReaderPrefs.needClearWebCache, and then
 * refreshes the displayed cache size, with a loading dialog shown around the work.
 */
package app.setting.ui

import android.os.Environment
import app.binding.SettingsBaseBinding
import app.config.ReaderPrefs
import app.util.deleteDir
import com.ellevan.romance.ui.me.setting.SettingActivity
import com.ellevan.romance.widget.dialog.CommonDialog

class ClearCacheAction(private val activity: SettingActivity) : (CommonDialog) -> Unit {
    override fun invoke(dialog: CommonDialog) {
        activity.showLoadingDialog(true)
        ReaderPrefs.needClearWebCache = true
        val context = activity.applicationContext
        // internal cache dir
        deleteDir(context.cacheDir)
        // external cache dir and webview databases, only when storage is mounted
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            deleteDir(context.externalCacheDir)
            context.deleteDatabase("webview.db")
            context.deleteDatabase("webviewCache.db")
        }
        // Recomputed after the deletions so sivClearCache shows the size that remains.
        val cacheSize = activity.getCacheSize()
        // The cast expects the activity's binding to be a SettingsBaseBinding; any other type
        // throws ClassCastException.
        val binding = activity.mBinding as SettingsBaseBinding
        binding.sivClearCache.setContent(cacheSize)
        activity.showLoadingDialog(false)
    }
}
