/*
 * Shows a web page in an embedded WebView and bridges it to native screens. The companion's open()
 * packs the address, a title flag and a status colour into the launch intent, and initView reads
 * them back, closing at once when no address was given. A custom chrome client forwards progress
 * to the web view's own client and sends page file inputs to the in-app media picker, whose result
 * onActivityResult hands back to the page. Back presses, resumes and payment results are passed to
 * the page as JavaScript calls, and finish() tears the WebView down before the activity closes.
 */
package com.ellevan.romance.ui.web

import app.account.UserSession
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.annotation.RequiresApi
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.Utils
import com.ellevan.baselibrary.base.binding.BaseBindingActivity
import com.ellevan.baselibrary.widget.actionBar.ActionBarView
import app.config.BuildChecks
import app.server.ServerConfig
import app.binding.WebPageBaseBinding
import helper.ActivityAttacher
import com.ellevan.romance.R
import app.ui.setVisible
import app.util.WebViewCleaner
import app.util.ResourceHelper
import com.ellevan.romance.databean.mediapicker.MediaInfo
import com.ellevan.romance.databean.mediapicker.PickConfigModel
import com.ellevan.romance.ui.mediapicker.PublishMediaPickerActivity
import java.io.File

class WebAppViewActivity : BaseBindingActivity<WebPageBaseBinding>() {

    /**
     * Start address from the intent; onBackPressed also compares against it to decide when to
     * close instead of navigating back.
     */
    private var url: String? = null
    private var uid: String? = null
    /**
     * Set on every pause and never cleared here, so every resume after the first pause calls the
     * page's onRestart().
     */
    private var isRestart = false
    /**
     * When true, back closes the activity directly without asking the page or using its history.
     */
    private var loadError = false

    private var showTitle = false
    private var showStatus = false

    private var statusBgColor = Color.WHITE

    /**
     * Pending callback from onShowFileChooser; at most one is held, and it is answered and cleared
     * in onActivityResult.
     */
    var uploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * Single-Uri callback stored by the openFileChooser overloads.
     */
    private var mUploadMessage: ValueCallback<Uri>? = null

    override fun changeActionBar(view: ActionBarView?) {
        view?.run {
            setMode(4)
            setTitle(R.string.app_name)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_app_web_view

    override fun initData() {

    }

    override fun initView() {
        ActivityAttacher(this)
        showTitle = intent.getBooleanExtra("showTitle", false)
        statusBgColor = intent.getIntExtra("statusBgColor", Color.WHITE)
        mActionBarView?.setMainColorByColor(statusBgColor)
        mActionBarView?.run {
            setVisible(showTitle)
        }
        disableAutoFill()
        url = intent.getStringExtra("url")
        // Without an address there is nothing to load, so the activity closes and returns before
        // the web view is set up; the !! below relies on this early return.
        url ?: run {
            finish()
            return
        }
        uid = UserSession.uid
        mBinding.webView.run {
            initWebView(this@WebAppViewActivity.url!!, mBinding.pageStateLayout)
        }
        // Replacing the chrome client would drop the web view's own progress handling, so progress
        // calls are delegated to progressClient.
        mBinding.webView.webChromeClient = object : WebChromeClient() {
            // The web view's own client keeps the progress bar and the load state.
            private val progressClient = mBinding.webView.WebChromeClient()

            override fun onProgressChanged(view: WebView, newProgress: Int) =
                progressClient.onProgressChanged(view, newProgress)

            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // A still-pending earlier request is answered with null (a cancel) before the new
                // callback replaces it, so the page is not left waiting on the old one.
                if (uploadMessage != null) {
                    uploadMessage!!.onReceiveValue(null)
                    uploadMessage = null
                }

                uploadMessage = filePathCallback

                // The page's file input picks from the device's images and videos
                val intent = Intent(this@WebAppViewActivity, PublishMediaPickerActivity::class.java)
                    .putExtra("pick_model", PickConfigModel().apply {
                        pickType = 0
                        // A multiple-file input allows up to 9 picks; any other mode allows 1.
                        maxCount = if (fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE) 9 else 1
                        netStepText = ResourceHelper.getString(R.string.base_click_button)
                    })
                // If no activity can take the intent, the callback is dropped and false tells the
                // WebView no chooser was shown.
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE)
                } catch (e: ActivityNotFoundException) {
                    uploadMessage = null
                    return false
                }

                return true
            }

            // file upload callback (hidden method)
            override fun openFileChooser(
                uploadMsg: ValueCallback<Uri>,
                acceptType: String?,
                capture: String?
            ) {
                mUploadMessage = uploadMsg
                // Opens the system content chooser for openable images; the chosen result is
                // expected under FILECHOOSER_RESULTCODE.
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "image/*"
                this@WebAppViewActivity.startActivityForResult(
                    Intent.createChooser(intent, "Select File"),
                    FILECHOOSER_RESULTCODE
                )
            }

            // file upload callback (hidden method)
            fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String?) {
                mUploadMessage = uploadMsg
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "image/*"
                this@WebAppViewActivity.startActivityForResult(
                    Intent.createChooser(intent, "Select File"),
                    FILECHOOSER_RESULTCODE
                )
            }

            // file upload callback (hidden method)
            fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
                mUploadMessage = uploadMsg
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "image/*"
                this@WebAppViewActivity.startActivityForResult(
                    Intent.createChooser(intent, "Select File"),
                    FILECHOOSER_RESULTCODE
                )
            }

        }
    }

    override fun initListener() {

    }

    @SuppressLint("BackInvalidate")
    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            REQUEST_SELECT_FILE -> {
                // A REQUEST_SELECT_FILE result with no pending callback is ignored.
                if (uploadMessage == null) {
                    return
                }
                // The picker answers a confirmed selection with -1001 and the picked files, anything
                // else is a cancel (null). The callback is cleared after this so one request is
                // answered only once.
                uploadMessage?.onReceiveValue(if (resultCode == -1001) intent?.getParcelableArrayListExtra<MediaInfo>("selectedlist")
                    ?.map { Uri.fromFile(File(it.path)) }?.toTypedArray() else null)
                uploadMessage = null
            }
            else -> {

            }
        }

    }

    override fun onBackPressed() {
        // After a load error the page cannot handle back, so the activity closes normally.
        if (loadError) {
            super.onBackPressed()
        } else {
            mBinding.webView.url?.run {
                BuildChecks.checkRelease()
                // On a successfully loaded page under the web app address, back is handed to the
                // page's onBackPressed() and native handling stops here.
                if (startsWith(ServerConfig.webAppUrl)
                    && mBinding.webView.isLoadSuccess()
                ) {
                    mBinding.webView.loadUrl("javascript:onBackPressed()")
                    return
                }
            }
            if (mBinding.webView.canGoBack()) {
                // If the WebView is back at the start address, the activity closes even when older
                // history entries exist.
                if (mBinding.webView.url == url) {
                    super.onBackPressed()
                } else {
                    mBinding.webView.goBack()
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun finish() {
        // The view is cleaned and detached from its parent before removeAllViews() and destroy(),
        // and super.finish() runs only after that teardown.
        mBinding.webView.reload()
        mBinding.webView.run {
            WebViewCleaner.clean(this@WebAppViewActivity, this)
            (parent as ViewGroup?)?.removeView(mBinding.webView)
            if (!TextUtils.isEmpty(this@WebAppViewActivity.url)) {
                this@WebAppViewActivity.url!!.contains("/#/store")
            }
        }
        mBinding.webView.run {
            removeAllViews()
            destroy()
        }

        super.finish()
    }

    override fun onPause() {
        isRestart = true
        mBinding.webView.run {
            // pauseTimers() pauses JavaScript timers for all WebViews in the process; onResume
            // restores them with resumeTimers().
            onPause()
            pauseTimers()
        }
        super.onPause()
    }

    override fun onResume() {
        // Looks for a visible decor child whose resource entry name is navigationBarBackground,
        // meaning a navigation bar is drawn over the window.
        val rootView = this.window.decorView as ViewGroup
        val count = rootView.childCount
        var hasNavigationBar = false
        for (i in 0 until count) {
            val childView = rootView.getChildAt(i)
            val id = childView.id
            var name = ""
            if (id != View.NO_ID) {
                // A failed name lookup leaves the name empty, so that child is not counted as the
                // bar.
                try {
                    name = Utils.getApp().resources.getResourceEntryName(id)
                } catch (e: Exception) {
                }
                if ("navigationBarBackground" == name && childView.visibility == View.VISIBLE) {
                    hasNavigationBar = true
                    break
                }
            }
        }
        var recoverOk = false
        if (hasNavigationBar) {
            // On Samsung below Android Q the global setting decides: 0 means the bar is not
            // hidden. If it cannot be read, the HIDE_NAVIGATION flag on the decor view is checked
            // instead, as on other devices.
            if (RomUtils.isSamsung()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    try {
                        val navigationBarIsMin = Settings.Global.getInt(
                            Utils.getApp().contentResolver,
                            "navigationbar_hide_bar_enabled"
                        )
                        recoverOk = navigationBarIsMin == 0
                    } catch (e: Exception) {
                        recoverOk = rootView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION != View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    }
                } else if (rootView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION != View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) {
                    recoverOk = true
                }
            } else if (rootView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION != View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) {
                recoverOk = true
            }
        }
        // The margin is the system navigation bar height only when the bar is showing, otherwise
        // 0; if navigation_bar_height resolves to 126 pixels, the page layout gets a 126 pixel
        // bottom margin, and if the resource is not found it stays 0.
        var navigationBarHeight = 0
        if (recoverOk) {
            val resources = Utils.getApp().resources
            val resourceId =
                resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId != 0) {
                navigationBarHeight = resources.getDimensionPixelSize(resourceId)
            }
        }
        (mBinding.pageStateLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
            navigationBarHeight

        mBinding.webView.run {
            onResume()
            resumeTimers()
        }
        super.onResume()
        // Runs after super.onResume(), so the page hears onRestart() only on resumes that follow a
        // pause.
        if (isRestart) {
            mBinding.webView.loadUrl("javascript:onRestart()")
        }
    }

    @SuppressLint("InlinedApi")
    private fun hideSystemUI() {
        // Set the IMMERSIVE_STICKY flag.
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        // 隐藏底部虚拟导航栏
        // 隐藏顶部电池通知栏
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    fun payCallBack(status: Int) {
        // The status is written straight into the script, so status 1 runs clientPaySuccess(1) in
        // the page.
        mBinding.webView.loadUrl("javascript:clientPaySuccess($status)")
    }

    companion object {

        private const val TAG = "WebAppViewActivity"

        private const val REDIRECT_URL = "redirect_url="

        /**
         * Public request code matched in onActivityResult to answer the page's pending file
         * callback.
         */
        const val REQUEST_SELECT_FILE = 100

        private const val FILECHOOSER_RESULTCODE = 1

        fun open(context: Context, url: String?) {
            // The title bar shows unless the address contains link_from=app; a page opened with
            // ?link_from=app opens without it, and a null address shows it but then closes in
            // initView.
            open(
                context,
                url,
                url == null || !url.contains("link_from=app"),
                Color.WHITE
            )
        }

        /**
         * 内嵌页面
         *
         * @param showTitle 是否显示标题
         */
        private fun open(
            context: Context,
            url: String?,
            showTitle: Boolean,
            statusBgColor: Int
        ) {
            // These extra keys must match the ones initView reads.
            val intent = Intent(context, WebAppViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("showTitle", showTitle)
            intent.putExtra("statusBgColor", statusBgColor)
            context.startActivity(intent)
        }
    }
}
