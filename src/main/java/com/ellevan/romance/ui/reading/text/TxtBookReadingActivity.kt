/*
 * Shows a text novel in a page-turning reader, driven by the PageLoader that the page view
 * supplies, with a slide-in top bar and bottom menu, a chapter drawer and a per-chapter purchase
 * dialog. The intent carries the novel as JSON and a starting chapter id, and the chapter list is
 * read from ReaderPrefs. The book opens at once when that id is positive; otherwise it opens once
 * the view model reports a saved reading archive. User actions and progress saves go to the view
 * model's event channel as ReadingEvent values, and its state flow is collected to open the book
 * or update the loader status. initView, initListener, initData and initEvents return early once
 * the activity is finishing, because novelDetail, chapterList or pageLoader may then be
 * uninitialised.
 */
package com.ellevan.romance.ui.reading.text

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.ellevan.baselibrary.base.mvi.BaseMviActivity
import com.ellevan.romance.R
import com.ellevan.romance.databean.BookArchiveBody
import com.ellevan.romance.databean.Chapter
import com.ellevan.romance.databean.CollBookBean
import com.ellevan.romance.databean.NovelDetail
import com.ellevan.romance.databean.event.ExitNightModeEvent
import com.ellevan.romance.databean.event.PurchaseDialogBackPressEvent
import com.ellevan.romance.ui.reading.text.dialog.TxtChapterPurchaseDialog
import com.ellevan.romance.ui.reading.text.viewmodel.ReadingEvent
import com.ellevan.romance.ui.reading.text.viewmodel.ReadingState
import com.ellevan.romance.ui.reading.text.viewmodel.TxtBookReadingViewModel
import com.ellevan.romance.utils.FlowBus
import com.ellevan.romance.widget.page.PageView
import app.reader.page.PageLoader
import app.reader.page.TxtChapter
import app.reader.FontSettingDialog
import app.reading.adapter.ChapterListBinder
import app.binding.ReaderBinding
import app.storage2.onClick
import app.storage.SettingManager
import app.config.ReaderPrefs
import app.util.ResourceHelper
import analytics.Analytics
import app.launch.PushCallback
import app.ui.fromJson2
import app.ui.parseJsonArray
import app.ui.launchInLifecycle
import app.ui.setVisible
import androidx.room.DispatchRunnable
import reading.LoadReadTaskLambda
import reading.PageSelectedLambda
import es.dmoral.toasty.Toasty
import me.jessyan.autosize.utils.ScreenUtils

/**
 * txt小说阅读页面
 */

class TxtBookReadingActivity : BaseMviActivity<TxtBookReadingViewModel, ReaderBinding>() {
    private val TAG = "TxtBookReadingActivity"

    /**
     * Built on first use with pageLoader, so it must not be touched before initView assigns
     * pageLoader.
     */
    private val settingDialog by lazy {
        FontSettingDialog(this,pageLoader)
    }
    /**
     * The view properties read mBinding only on first access, so they are valid only after the
     * binding exists.
     */
    private val pageView by lazy {
        mBinding.pageView
    }

    private val appBar by lazy {
        mBinding.appBar
    }

    private val bottomLayout by lazy {
        mBinding.bottomLayout
    }

    private val drawerLayout by lazy {
        mBinding.drawerLayout
    }

    private val chapterView by lazy {
        mBinding.chapterView
    }

    private val topIcon by lazy {
        mBinding.topIcon
    }

    private val middleIcon by lazy {
        mBinding.middleIcon
    }

    private val bottomIcon by lazy {
        mBinding.ivSettingIcon
    }

    /**
     * Stays -1 when the extra is missing; initData treats only values above zero as a starting
     * chapter.
     */
    private var chapterId = -1
    /**
     * Null until a book is opened; onPageSelected looks chapters up through it, so titles and
     * analytics are skipped while it is null.
     */
    var collBook: CollBookBean? = null
    lateinit var novelDetail: NovelDetail

    lateinit var chapterList: List<Chapter>
    lateinit var pageLoader: PageLoader

    // 菜单进出动画
    private var topEnterAnim: Animation? = null
    /**
     * The four menu animations stay null until initAnimations loads them together.
     */
    private var topExitAnim: Animation? = null
    private var bottomEnterAnim: Animation? = null
    private var bottomExitAnim: Animation? = null

    /**
     * Assigned in initView from the chapter drawer; the null-safe calls elsewhere do nothing
     * before that.
     */
    private var chapterAdapter: ChapterListBinder? = null

    // 购买对话框
    private var purchaseDialog: TxtChapterPurchaseDialog? = null

    override val viewModelClass: Class<TxtBookReadingViewModel> =
        TxtBookReadingViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_txt_read

    override fun initParam(intent: Intent?) {
        chapterId= intent?.getIntExtra("param_1",-1)?:-1
        // The novel arrives as JSON in the "json" extra; a missing or unparsable value finishes
        // the activity early, and the later init steps then return at once, as novelDetail stays
        // uninitialised.
        intent?.getStringExtra("json")?.fromJson2<NovelDetail>()?.let {
            novelDetail = it
        } ?: run {
            finish()
            return
        }
        // The stored chapter JSON is keyed by book id. An empty list also finishes the activity,
        // so the later steps can assume there is at least one chapter.
        chapterList=ReaderPrefs.getBookChapters(novelDetail.book_id)
            .parseJsonArray<Chapter>().takeIf { it.isNotEmpty() } ?:run {
            finish()
            return
        }
    }

    override fun initView() {
        if (isFinishing) return
        // 初始化 PageLoader
        pageLoader = pageView.getPageLoader()
        // The saved night-mode flag is applied before any menu is shown.
        applyTheme(SettingManager.getInstance().isNightMode)
        // 设置状态栏高度
        appBar.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0)
        chapterAdapter = chapterView.bindDetail(novelDetail)
        // The clicked adapter position is passed straight to jumpToChapter, so drawer positions
        // must match the loader's chapter indexes.
        chapterAdapter?.setOnItemClickListener { binding, view, position ->
            drawerLayout.closeDrawer(Gravity.START)
            pageLoader.jumpToChapter(position)
        }
    }

    override fun initListener() {
        if (isFinishing) return
        mBinding.ivBack.onClick { finish() }
        mBinding.ivSettingIcon.onClick {
            toggleMenu()
            settingDialog.show()
        }
        // The saved flag is read and its inverse goes to the loader and to applyTheme; applyTheme
        // only recolours views and does not store the flag.
        mBinding.readTvNightMode.onClick {
            val isNight = SettingManager.getInstance().isNightMode
            pageLoader.setNightMode(!isNight)
            applyTheme(!isNight)
        }

        mBinding.readTvCategory.onClick {
            drawerLayout.openDrawer(GravityCompat.START)
        }

        // A finished scroll animation hands its direction to gotoNextPage.
        pageView.setOnScrollAnimFinishedListener(this::gotoNextPage)

        pageView.touchListener = object : PageView.TouchListener {
            // A false return means the touch was used up: hiding a visible menu (and dismissing an
            // added purchase dialog) or closing an open setting dialog. For example, a tap while
            // the menu is visible hides it and returns false. If nothing is open it returns true,
            // so the page view handles the touch.
            override fun shouldHandleTouch(): Boolean {
                var isHandled = false
                // 隐藏
                if (appBar.visibility == View.VISIBLE) {
                    isHandled = true
                    toggleMenu()
                    if (purchaseDialog?.isAdded == true) {
                        purchaseDialog?.dismiss()
                        isHandled = true
                    }
                } else if (settingDialog.isShowing()) {
                    isHandled = true
                    settingDialog.dismiss()
                }
                return !isHandled
            }

            override fun cancel() {

            }

            override fun onCenterTapped() {
                toggleMenu()
            }

            override fun onPrevRequested() {

            }

            override fun onNextRequested() {

            }
        }
        pageLoader.setOnPageChangeListener(object :
            PageLoader.PageLoaderListener {
            override fun onLoadStart() {

            }

            override fun onLoadFinish() {

            }

            // The incoming list is copied into the adapter's list unless it is the same instance.
            // Clearing a list and then adding from itself would leave it empty.
            override fun onChaptersLoaded(chapters: List<TxtChapter>) {
                chapterAdapter?.apply {
                    // 更新 adapter 数据
                    if (this.chapters !== chapters) {
                        this.chapters.clear()
                        this.chapters.addAll(chapters)
                    }
                    notifyDataSetChanged()
                }
            }

            override fun onLoadError() {

            }

            // An uncached chapter shows the mask, picked by the current night mode. The menu is
            // then forced visible and any earlier purchase dialog is replaced by a new one for
            // this chapter.
            override fun onChapterChanged(chapter: Chapter, isCached: Boolean) {
                // 根据SettingManager中的夜间模式状态设置遮罩图片
                if(!isCached){
                    mBinding.ivMask.setVisible(true)
                    mBinding.ivMask.setImageResource(
                        if (SettingManager.getInstance().isNightMode) {
                            R.drawable.v2_icon_mask_night
                        } else {
                            R.drawable.v2_icon_mask_day
                        }
                    )
                }

                // Called first so the enter animations below are loaded and not null.
                initAnimations()
                if (appBar.getVisibility() != View.VISIBLE) {
                    appBar.setVisibility(View.VISIBLE)
                    bottomLayout.setVisibility(View.VISIBLE)
                    appBar.startAnimation(topEnterAnim)
                    bottomLayout.startAnimation(bottomEnterAnim)
                }
                // 显示购买对话框
                purchaseDialog?.dismiss()
                purchaseDialog =
                    TxtChapterPurchaseDialog().apply {
                        bookId = novelDetail.book_id
                        chapterData = chapter
                        this.onPurchaseListener=PageSelectedLambda(this@TxtBookReadingActivity)
                        showSafely(supportFragmentManager)
                    }
            }

            // Each page selection hides the mask and moves the drawer highlight. The title and the
            // read_view_chapter event follow only when collBook has a chapter at that index.
            override fun onPageSelected(index: Int) {
                mBinding.ivMask.setVisible(false) // a locked chapter shows it again in onChapterChanged
                updateChapterSelection(index)
                val chapter = collBook?.getChapterByIndex(index)
                if (chapter != null) {
                    // 设置标题
                    mBinding.tvTitle.text = chapter.title
                    // 打点
                    val data = mapOf(
                            "book_id" to novelDetail.book_id.toString(),
                            "chapter_index" to chapter.index.toString()
                    )
                    Analytics.logEvent("read_view_chapter", data)
                }
            }

            override fun onChapterRead(isFinished: Boolean) {
                // Only a finished chapter starts the read task on lifecycleScope and logs the
                // finish event with the loader's current chapter index.
                if (isFinished) {
                    PushCallback.launchScoped(LoadReadTaskLambda(this@TxtBookReadingActivity), scope = lifecycleScope)
                    val data = mapOf(
                            "book_id" to novelDetail.book_id.toString(),
                            "chapter_index" to pageLoader.chapterIndex.toString()
                    )
                    Analytics.logEvent("read_view_chapter_finish", data)
                }
            }

            // The view model is asked to load the clicked chapter. The drawer highlight follows
            // the loader's current index, not the clicked chapter.
            override fun onChapterClick(chapter: TxtChapter) {
                LogUtils.d("onChapterClick:${chapter}")
                // 调用ViewModel加载章节
                sendIntent(ReadingEvent.LoadChapterEvent(chapter.bookId, chapter.chapterId))
                // 更新UI
                updateChapterSelection(pageLoader.chapterIndex)
            }
        })
    }

    override suspend fun collectEvents() {
        // On archive success a fresh CollBookBean is positioned from the archive, stored in
        // collBook and opened. On chapter failure the loader status is set directly and its status
        // listener is notified so it sees the change.
        viewModel.state.collect { state ->
            when (state) {
                is ReadingState.LoadArchiveSuccessState -> {
                    val book = CollBookBean(novelDetail, chapterList)
                    book.initWithArchive(state.archive)
                    collBook = book
                    pageLoader.openBook(book)
                }

                is ReadingState.LoadChapterFailState -> {
                    pageLoader.status = 3
                    pageLoader.getPageStatusListener().onStatusChanged()
                }

                is ReadingState.EmptyState -> {}

                is ReadingState.LoadChapterSuccessState -> {
                    // Status 1 is compared directly here; when it holds, opening the downloaded
                    // chapter is posted to the view.
                    if(pageLoader.status==1){
                        pageView.post(DispatchRunnable(this, 3))
                    }
                }
            }
        }
    }



    /**
     * A positive chapterId opens the book immediately at that chapter. Zero or a negative id asks
     * for the saved archive instead; for example, a missing param_1 gives -1 and sends
     * LoadArchiveEvent, and the book then opens in collectEvents.
     */
    override fun initData() {
        if (isFinishing) return
        if(chapterId>0){
            val book = CollBookBean(novelDetail,chapterList)
            book.initWithChapterId(chapterId)
            collBook = book
            pageLoader.openBook(book)
        }else{
            sendIntent(ReadingEvent.LoadArchiveEvent(novelDetail.book_id))
        }
    }

    override fun initEvents() {
        if (isFinishing) return
        // When night mode is exited elsewhere, the theme is re-applied from the stored flag. A
        // back press reported by the purchase dialog is forwarded to this activity's
        // onBackPressed.
        FlowBus.getOrCreateEventBus<ExitNightModeEvent>(ExitNightModeEvent::class.java)
            .observe(this@TxtBookReadingActivity) { e ->
                val isNightMode = SettingManager.getInstance().isNightMode
                applyTheme(isNightMode)
            }
        FlowBus.getOrCreateEventBus<PurchaseDialogBackPressEvent>(PurchaseDialogBackPressEvent::class.java)
            .observe(this@TxtBookReadingActivity) { e ->
                onBackPressed()
            }
    }

    /**
     * 初始化动画
     */
    fun initAnimations() {
        // Because all four animations are loaded together, a non-null topEnterAnim means the
        // loading has already happened, so it runs once.
        if (topEnterAnim != null) {
            return
        }
        val context: Context = this
        topEnterAnim = AnimationUtils.loadAnimation(context, R.anim.slide_top_in)
        topExitAnim = AnimationUtils.loadAnimation(context, R.anim.slide_top_out)
        bottomEnterAnim = AnimationUtils.loadAnimation(context, R.anim.slide_bottom_in)
        bottomExitAnim = AnimationUtils.loadAnimation(context, R.anim.slide_bottom_out)
        // 设置退出动画持续时间
        if (topExitAnim != null) {
            topExitAnim!!.setDuration(200)
        }
        if (bottomExitAnim != null) {
            bottomExitAnim!!.setDuration(200)
        }
    }

    /**
     * 切换菜单显示状态
     */
    fun toggleMenu() {
        // Hiding starts the exit animations before setting GONE. Showing sets VISIBLE first, so
        // the enter animations run on views that are already shown.
        initAnimations()
        if (appBar.getVisibility() == View.VISIBLE) {
            appBar.startAnimation(topExitAnim)
            bottomLayout.startAnimation(bottomExitAnim)
            appBar.setVisibility(View.GONE)
            bottomLayout.setVisibility(View.GONE)
        } else {
            appBar.setVisibility(View.VISIBLE)
            bottomLayout.setVisibility(View.VISIBLE)
            appBar.startAnimation(topEnterAnim)
            bottomLayout.startAnimation(bottomEnterAnim)
        }
    }

    override fun onPause() {
        super.onPause()
        // 保存阅读进度
        val frame = pageLoader.curPage
        frame?.frameId?.let {
            sendIntent(
                ReadingEvent.SaveArchiveEvent(
                    BookArchiveBody().apply {
                        book_id = novelDetail.book_id
                        frame_id = it
                        chapter_index = pageLoader.chapters!![pageLoader.chapterIndex].chapterId
                    }
                )
            )
        }
    }

    private fun gotoNextPage(isUp: Boolean) {
        // Any loader status other than STATUS_FINISH drops the page turn and shows a waiting
        // toast. Otherwise the page view turns the direction into a goto result, which the loader
        // applies.
        if (pageLoader.status != PageLoader.STATUS_FINISH) {
            showWaitingMsg()
            return
        }
        pageLoader.applyGotoPage(pageView.getScrollPageGotoResult(isUp))
    }

    /**
     * 显示加载中提示
     */
    private fun showWaitingMsg() {
        Toasty.warning(this, "加载中，请稍后...").show()
    }

    /**
     * Only views and the status bar font change here. Night mode uses light status bar text
     * (statusBarDarkFont false), and day mode uses dark text.
     */
    private fun applyTheme(isNightMode: Boolean) {
        if (isNightMode) {
            mBinding.ivBack.setImageResource(R.drawable.svg_icon_back)
            mBinding.tvTitle.setTextColor(ResourceHelper.getColor(R.color.v2_red))
            appBar.setBackgroundColor(ResourceHelper.getColor(R.color.v2_background_dark))
            bottomLayout.setBackgroundColor(ResourceHelper.getColor(R.color.v2_background_dark))
            topIcon.setImageResource(R.drawable.v2_icon_reader_menu_item_top_night)
            middleIcon.setImageResource(R.drawable.v2_icon_reader_menu_item_middle_night)
            bottomIcon.setImageResource(R.drawable.v2_icon_reader_menu_item_bottom_night)
            ImmersionBar.with(this).apply {
                statusBarDarkFont(false); init()
            }
        } else {
            mBinding.ivBack.setImageResource(R.drawable.svg_icon_back_gray)
            mBinding.tvTitle.setTextColor(ResourceHelper.getColor(R.color.v2_text_dark))
            appBar.setBackgroundColor(ResourceHelper.getColor(R.color.v2_background_gray_light))
            bottomLayout.setBackgroundColor(ResourceHelper.getColor(R.color.v2_background_gray_light))
            topIcon.setImageResource(R.drawable.v2_icon_reader_menu_item_top)
            middleIcon.setImageResource(R.drawable.v2_icon_reader_menu_item_middle)
            bottomIcon.setImageResource(R.drawable.v2_icon_reader_menu_item_bottom)
            ImmersionBar.with(this).apply {
                statusBarDarkFont(true); init()
            }
        }
    }

    /**
     * Walks every drawer chapter. The one at selectedIndex gets isVip and isCached set to true,
     * and every other item loses isVip. An item is notified only when its isVip flips, so
     * repeating the same index refreshes nothing. Moving from index 5 to index 2 notifies exactly
     * items 5 and 2.
     */
    fun updateChapterSelection(selectedIndex: Int) {
        chapterAdapter?.apply {
            for (i in 0 until chapters.size) {
                val chapter = chapters[i]
                if (i == selectedIndex) {
                    if (!chapter.isVip) {
                        chapter.isVip = true

                        chapter.isCached = true
                        notifyItemChanged(i)
                    }
                } else {
                    if (chapter.isVip) {
                        chapter.isVip = false
                        notifyItemChanged(i)
                    }
                }
            }
        }
    }

    /**
     * 发送事件
     */
    private fun sendIntent(intent: ReadingEvent) {
        // send on the channel can suspend, so each event is sent from a coroutine started by
        // launchInLifecycle rather than on the calling thread.
        launchInLifecycle {
            viewModel.eventChannel.send(intent)
        }
    }
}
