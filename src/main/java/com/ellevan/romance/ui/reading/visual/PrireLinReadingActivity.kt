/*
 * Hosts a Cocos game view that plays a visual novel, driven by the novel JSON in the launch intent
 * and by the view model's LiveData. initParam parses the novel, initData asks the view model for
 * the book, and the observers store the archive and game path before calling loadGameIfReady. That
 * method does nothing until chapterIndex, rootPath and gamePath are all set. Before the first
 * frame it writes launch JSON to ReaderPrefs and loads the game; afterwards it hides the loading
 * cover and passes the chapter index through the bridge on the GL thread.
 */
package com.ellevan.romance.ui.reading.visual

import android.app.Activity
import android.content.Intent
import app.analytics.trackEvent
import app.binding.GameViewBinding
import app.account.UserSession
import app.resource.CocosResourcePath
import app.config.ReaderPrefs
import app.storage2.WeakMainHandler
import app.ui.fromJson2
import app.ui.parseJsonArray
import app.ui.setVisible
import app.util.DeviceUtils
import app.util.loadUrlWithCallback
import app.util.ResourceHelper
import app.observers.MultiplexObserver
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.ellevan.baselibrary.base.mvvm.BaseVMBindingActivity
import com.ellevan.romance.R
import com.ellevan.romance.cocos.Cocos2dxGameView
import com.ellevan.romance.databean.Chapter
import com.ellevan.romance.databean.NovelArchive
import com.ellevan.romance.databean.NovelDetail
import com.ellevan.romance.databean.NovelUpdateStatus
import com.ellevan.romance.databean.event.RefreshNovelDetailEvent
import com.ellevan.romance.ui.reading.visual.viewmodel.VisualReadingViewModel
import com.ellevan.romance.utils.FlowBus
import com.ellevan.romance.utils.RouteUtils
import java.lang.ref.WeakReference
import org.json.JSONObject
import reading.viewmodel.callbacks.VisualReadingTextHandler

class PrireLinReadingActivity : BaseVMBindingActivity<VisualReadingViewModel, GameViewBinding>(), WeakMainHandler.TimeoutListener {
    override val viewModelClass: Class<VisualReadingViewModel> = VisualReadingViewModel::class.java
    /**
     * Set only in initParam from the intent's "json" extra; initData and initView check
     * isInitialized first, because reading it when parsing failed would throw.
     */
    lateinit var mNovel: NovelDetail
    var archive: NovelArchive? = null
    var fromGuidePage = false
    var firstFrameDrawn = false
    var chapterProgress = 0
    private val statusObserver by lazy {
        MultiplexObserver(this, 2)
    }

    init {
        WeakMainHandler(this)
    }


    /**
     * Posts a refresh event on every call, including the early finishes from initParam and from
     * the null archive or null path observers. Guide-page launches also report RESULT_OK before
     * the activity closes.
     */
    override fun finish() {
        FlowBus.post(RefreshNovelDetailEvent())
        if (fromGuidePage) {
            RouteUtils.finishWithResult(this, Activity.RESULT_OK)
        }
        super.finish()
    }

    override fun initData() {
        if (!::mNovel.isInitialized) return
        CocosResourcePath.install(VisualReadingTextHandler(viewModel))
        viewModel.loadPreviewBook(mNovel.book_id)
    }

    override fun initParam(intent: Intent?) {
        super.initParam(intent)
        fromGuidePage = intent?.getBooleanExtra("is_from_guide_page", false) ?: false
        val novel = intent?.getStringExtra("json")?.fromJson2(NovelDetail::class.java)
        if (novel != null) {
            this.mNovel = novel
        } else {
            finish()
            return
        }
    }

    override fun initView() {
        if (!::mNovel.isInitialized) return
        // When the engine reports it is already initialised, endGame is called on the view before
        // it is registered as a lifecycle observer.
        if (Cocos2dxGameView.isEngineHasInit) {
            mBinding.gameView.endGame()
        }
        mBinding.gameView.apply {
            lifecycle.addObserver(this)
        }
        // A weak reference lets other code reach this activity without keeping it alive after it
        // is destroyed.
        activityRef = WeakReference(this)
        mBinding.coverImage.loadUrlWithCallback(mNovel.cover, R.drawable.default_corner_placeholder) {
            mBinding.coverImage.setImageDrawable(it)
        }
        mBinding.statusText.text = mNovel.title
        trackEvent("readloadingpage_show", listOf("bookid" to mNovel.book_id, "booktype" to "visual"))
    }

    override fun initListener() {
        // firstFrameDrawn changes only here, so loadGameIfReady takes its load branch before this
        // callback and its show branch in the call posted 500 ms later.
        mBinding.gameView.setOnGameFirstFrameDrawCallback {
            firstFrameDrawn = true
            mBinding.gameView.postDelayed({ loadGameIfReady() }, 500L)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.apply {
            progressLiveData.observe(this@PrireLinReadingActivity) {
                chapterProgress = it
                mBinding.progressBar.progress = it
                mBinding.subtitleText.text = String.format(ResourceHelper.getString(R.string._total_progress), it.toString())
            }
            statusLiveData.observe(this@PrireLinReadingActivity, this@PrireLinReadingActivity.statusObserver)
            archive.observe(this@PrireLinReadingActivity) {
                this@PrireLinReadingActivity.archive = it
                // A null archive closes the screen; otherwise the title uses its one-based chapter
                // number.
                if (it == null) {
                    finish()
                    return@observe
                }
                showChapterTitle(it.theAdapterIndexWithPlus())
            }
            toastLiveData.observe(this@PrireLinReadingActivity) {
                // A null path closes the screen, and a non-null one retries the load because the
                // path may be the last value missing.
                if (it == null) {
                    finish()
                    return@observe
                }
                gamePath = it
                loadGameIfReady()
            }
        }
    }

    var gamePath: String? = null
    var chapterIndex: Int? = null
    var rootPath: String? = null

    fun loadGameIfReady() {
        val idx = chapterIndex
        val path = gamePath
        val root = rootPath
        if (idx != null && root != null && path != null) {
            // Requests the next chapter ahead of time: with idx 4 and 10 published chapters it
            // loads chapter 5, while idx 10 loads nothing. With no archive the limit is
            // Int.MAX_VALUE, so the request is always made.
            if (idx < (archive?.published_chapter_num ?: Int.MAX_VALUE)) {
                viewModel.loadChapter(mNovel.book_id, chapterIndex!!.plus(1), true)
            }
            if (firstFrameDrawn) {
                mBinding.clLoadingHolder.setVisible(false)
                runOnGLThread {
                    val bridge = mBinding.gameView.bridge
                    bridge.setChapterIndex(idx)
                }
                FlowBus.post(RefreshNovelDetailEvent())
            } else {
                // Launch parameters handed to the game before it is loaded
                val json = JSONObject()
                json.put("app_version", "2.0.7")
                json.put("app_package_name", DeviceUtils.getPackageName())
                json.put("uid", UserSession.uid)
                json.put("book_id", mNovel.book_id)
                json.put("root_path", root)
                json.put("chapter_index", idx)
                json.put("chapter_info", ReaderPrefs.getBookChapters(mNovel.book_id))
                json.put("book_content", archive?.book_content)
                // A saved frame and read content are only passed when the archive's chapter (1 if
                // there is no archive) matches idx. For example, an archive at chapter 3 resumes
                // when idx is 3, but idx 4 puts nulls, which JSONObject.put treats as removing the
                // key.
                val archiveIdx = archive?.chapter_index ?: 1
                if (archiveIdx != idx) {
                    json.put("frame_id", null as String?)
                    json.put("read_content", null as String?)
                } else {
                    json.put("frame_id", archive?.frame_id)
                    json.put("read_content", archive?.read_content)
                }
                // Stored in prefs before loadGame so the parameters exist when the game starts.
                ReaderPrefs.cocosGameResJson = json.toString()
                mBinding.gameView.loadGame(path)
            }
        }
    }

    fun showChapterTitle(idx: Int) {
        val chapterListStr = ReaderPrefs.getBookChapters(mNovel.book_id)
        val chapterList = chapterListStr?.parseJsonArray(Chapter::class.java)
        // idx is one-based: idx 2 with five chapters reads chapterList[1].title. A missing list or
        // one shorter than idx gives an empty title.
        val title = if (chapterList != null && chapterList.size >= idx) chapterList[idx - 1].title else ""
        mBinding.titleText.text = String.format(ResourceHelper.getString(R.string.chapter_title_format), idx.toString(), title)
    }

    override fun onBackPressed() {
        // Once the game has drawn, back presses go to the game view instead of closing the
        // activity.
        if (firstFrameDrawn) {
            mBinding.gameView.onBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onTimeout() {

    }

    override fun changeStatusBar() {
        with(ImmersionBar.with(this)) {
            hideBar(BarHide.FLAG_HIDE_BAR)
            init()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_visual_book_reading
    }

    /**
     * Queues the runnable on the game view's GL thread; loadGameIfReady uses it for the bridge
     * call.
     */
    fun runOnGLThread(runnable: Runnable) {
        mBinding.gameView.runOnGLThread(runnable)
    }


    companion object {
        var activityRef: WeakReference<PrireLinReadingActivity>? = null
    }
}
