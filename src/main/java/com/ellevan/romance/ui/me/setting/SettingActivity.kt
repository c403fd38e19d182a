/*
 * Drives the settings screen: it shows cache size, nickname and avatar, and lets the user clear
 * the cache, change the avatar or name, open the feedback and about pages, and log in or out.
 * Nickname, avatar and the login button label are set by refreshUserInfo. It runs at start, on
 * account-change events and when the view model's stateLiveData2 emits 1. A picked and cropped
 * avatar returns through onActivityResult. That method posts a preview event, which the FlowBus
 * observer applies to the views, and then uploads the file to OSS under a generated key.
 */
package com.ellevan.romance.ui.me.setting

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import app.account.UserSession
import app.binding.SettingsBaseBinding
import permission.ui.PermissionRequester
import app.setting.ui.AvatarPickAction
import app.setting.ui.AvatarUploadCallback
import app.setting.ui.ClearCacheAction
import app.setting.ui.EmptyDialogAction
import app.storage2.onClick
import app.oss.OssClient
import app.oss.UploadProgressCallback
import app.oss.UploadResultCallback
import app.util.ResourceHelper
import app.util.ToastHelper
import app.util.loadUrl
import app.util.loadUrlWithOptions
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.ellevan.baselibrary.base.mvvm.BaseVMBindingActivity
import com.ellevan.baselibrary.widget.actionBar.ActionBarView
import com.ellevan.romance.R
import com.ellevan.romance.databean.event.UserAccountChangeEvent
import com.ellevan.romance.databean.event.UserInfoPreFixEvent
import com.ellevan.romance.ui.login.LoginTypeDialog
import com.ellevan.romance.ui.login.UserViewModel
import com.ellevan.romance.utils.FlowBus
import com.ellevan.romance.utils.RouteUtils
import com.ellevan.romance.widget.dialog.CommonDialog
import java.io.File
import java.util.Random

class SettingActivity :
    BaseVMBindingActivity<UserViewModel, SettingsBaseBinding>() {

    override val viewModelClass = UserViewModel::class.java

    override fun getLayoutId() = R.layout.activity_setting
    override fun initData() {

        mBinding.sivClearCache.setContent(getCacheSize())
    }
    override fun changeActionBar(actionBarView: ActionBarView?) {
        actionBarView?.apply {
            setMode(1)
            setTitle(R.string.legal_description)
        }
    }

    override fun initView() {

        refreshUserInfo()
    }

    override fun initListener() {

        mBinding.sivClearCache.onClick {
            // Confirming runs ClearCacheAction with this activity; cancelling runs
            // EmptyDialogAction. The dialog title is empty.
            CommonDialog.createWithText("", ResourceHelper.getString(R.string.clear_cache_content), ResourceHelper.getString(R.string.clear_cache_confirm), ResourceHelper.getString(R.string.clear_cache_cancel) , ClearCacheAction(this@SettingActivity), EmptyDialogAction).showSafely(supportFragmentManager)
        }
        mBinding.rlAvatar.onClick {
            // Android 13 (API 33) moved image access to READ_MEDIA_IMAGES, so the permission
            // requested depends on the running SDK level. AvatarPickAction is passed as the action
            // for the result.
            PermissionRequester.requestPermission(
                this@SettingActivity,
                if (Build.VERSION.SDK_INT >= 33) "android.permission.READ_MEDIA_IMAGES" else "android.permission.READ_EXTERNAL_STORAGE",
                AvatarPickAction(this)
            )
        }
        mBinding.sivNickname.onClick {
            // Signed-in users edit the name directly; others get a login dialog whose title and
            // message refer to name editing.
            if (UserSession.isActive) {
                EditUsernameDialog().showSafely(supportFragmentManager)
            }else {
                val loginTypeDialog = LoginTypeDialog()
                loginTypeDialog.titleResId = R.string.login_to_edit_name
                loginTypeDialog.messageResId = R.string.login_with
                loginTypeDialog.showSafely(supportFragmentManager)
            }
        }
        mBinding.sivFeedback.onClick {
            RouteUtils.openRoute(this@SettingActivity,"feedback?link_from=app")
        }
        mBinding.sivAbout.onClick {
            startActivity(Intent(this@SettingActivity, AboutActivity::class.java))
        }
        mBinding.tvLogout.onClick {
            // One button both logs out and logs in; refreshUserInfo sets its label from the same
            // UserSession.isActive check.
            if (UserSession.isActive) {
                viewModel.retryLogin()
            }else {
                LoginTypeDialog().showSafely(
                    (this@SettingActivity).supportFragmentManager
                )
            }
        }
    }

    override fun initEvents() {
        super.initEvents()

        // Any account change rereads the session and updates the label, nickname and avatar.
        FlowBus.getOrCreateEventBus(UserAccountChangeEvent::class.java).observe(this){
            refreshUserInfo()
        }
        FlowBus.getOrCreateEventBus(UserInfoPreFixEvent::class.java).observe(this){
            // Each field is applied only when non-null; if both a local avatar file and an avatar
            // URL are set, the URL load runs last.
            it.user_name?.let {
                mBinding.sivNickname.setName(it)
            }
            it.user_avatar_file?.let {
                mBinding.avatarImage.loadUrl(it.absolutePath)
            }
            it.user_avatar?.let {
                mBinding.avatarImage.loadUrlWithOptions(it)
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.stateLiveData2.observe(this, FunctionObserver<Int?> {
            // Only 1 and 2 are handled; any other value, including null, is ignored. A 2 ends the
            // whole app process at once.
            when(it) {
                1 -> {
                    refreshUserInfo()
                }
                2 -> {
                    android.os.Process.killProcess(android.os.Process.myPid())
                }
            }

        })
        // stateLiveData is observed with a callback that does nothing.
        viewModel.stateLiveData.observe(this, FunctionObserver(IgnoreBooleanCallback))

    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume, so the size shown is current whenever the screen comes back
        // to the front.
        mBinding.sivClearCache.setContent(getCacheSize())
    }

    fun getCacheSize(): String {
        // Returned as is when the cache helper throws, so the row still gets a value.
        var cacheSize = "0Byte"
        try {
            cacheSize = app.util.getCacheSize(applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return cacheSize
    }

    fun refreshUserInfo() {

        // The label is set before the early returns, so it matches the session even when no
        // account data exists. In that case nickname and avatar keep their previous values.
        mBinding.tvLogout.text = if (UserSession.isActive) ResourceHelper.getString(R.string.logout) else ResourceHelper.getString(R.string.log_in)
        val user = UserSession.getUserAccount()?:return
        val account = user.account ?: return
        mBinding.sivNickname.setName(account.user_name)
        mBinding.avatarImage.loadUrlWithOptions(account.avatar)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            // Only crop results for request code 100 with RESULT_OK are handled; a null data
            // Intent skips everything.
            if(resultCode == Activity.RESULT_OK  && requestCode == 100) {
                var filePath: String? = null
                if (resultCode == Activity.RESULT_OK) {
                    // The crop output Uri is read from the extra key used by the uCrop library.
                    val resultUri = data.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
                    if (resultUri != null) {
                        val cursor: Cursor? = contentResolver.query(
                            resultUri,
                            null,
                            null,
                            null,
                            null
                        )
                        // With a cursor, the path comes from the DATA column of the first row, and
                        // the cursor is closed after reading. Without one, the Uri's own path is
                        // used.
                        filePath = if (cursor != null) {
                            cursor.moveToFirst()
                            cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                                .also { cursor.close() }
                        } else {
                            resultUri.path
                        }
                    } else {
                        // filePath stays null here, so no preview event is posted and nothing is
                        // uploaded.
                        ToastHelper.showToast(ResourceHelper.getString(R.string.empty_bitmap))
                    }
                } else {
                    filePath = ""
                }
                // Without a cropped file there is nothing to preview or upload
                filePath?.let { path ->
                    FlowBus.post(UserInfoPreFixEvent().apply {
                        user_avatar_file = File(path)
                    })
                    val uploadCallback = AvatarUploadCallback(this)
                    val ossClient = OssClient.instance
                    OSSLog.logDebug("upload start")
                    if (!File(path).exists()) {
                        // A path that does not exist on disk is reported as a failed upload with
                        // an empty message.
                        uploadCallback.onFailure("")
                    } else {
                        val nextInt = Random().nextInt(100)
                        // The key joins app name, current millis, user id and a random 0 to 99,
                        // e.g. <app name>-android-<millis>-<uid>-37, so keys from one user differ
                        // by time and suffix.
                        var objectKey = ResourceHelper.getString(R.string.app_name) + "-android-" + System.currentTimeMillis() + "-" + UserSession.uid + "-" + nextInt
                        val folder = "app/picture/user"
                        val prefix: String? = null
                        if (!TextUtils.isEmpty(folder)) {
                            // With the folder set, the key becomes app/picture/user/ followed by
                            // the generated name.
                            objectKey = folder + File.separator + objectKey
                        }
                        if (!TextUtils.isEmpty(prefix)) {
                            objectKey = prefix + objectKey
                        }
                        val request = PutObjectRequest("your-oss-bucket", objectKey, path)
                        request.setProgressCallback(UploadProgressCallback())
                        // The upload runs asynchronously. UploadResultCallback receives the object
                        // key along with AvatarUploadCallback, and progress goes to
                        // UploadProgressCallback.
                        ossClient.oss.asyncPutObject(request, UploadResultCallback(uploadCallback, objectKey))
                    }
                }
            }
        }
    }

}
