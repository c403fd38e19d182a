/*
 * Shows a text novel's detail page (cover, title, description, like and comment counts, read
 * state, discount and a chapter drawer) and opens the reader from it. initParam reads a
 * NovelDetail from the intent's "json" extra and takes bookId from it. loadData asks
 * BookDetailViewModel for the detail and the chapters, and the LiveData observers pass the results
 * to bindDetail and setChapters. FlowBus events for refresh, posted comment, login and local
 * chapter change either patch the counts in place or trigger a reload. The companion helpers take
 * the activity as a parameter and read and write its private fields directly.
 */
package com.ellevan.romance.ui.reading.text

import android.annotation.SuppressLint
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.gyf.immersionbar.ImmersionBar
import com.ellevan.baselibrary.base.mvvm.BaseVMBindingActivity
import com.ellevan.romance.R
import com.ellevan.romance.databean.Chapter
import com.ellevan.romance.databean.NovelDetail
import com.ellevan.romance.databean.event.LikeNovelEvent
import com.ellevan.romance.databean.event.LoginEvent
import com.ellevan.romance.databean.event.PutCommentEvent
import com.ellevan.romance.databean.event.RefreshNovelDetailEvent
import com.ellevan.romance.databean.event.TxtChapterLocalChange
import com.ellevan.romance.ui.reading.visual.dialog.NovelCommentsDialog
import com.ellevan.romance.ui.reading.visual.viewmodel.BookDetailViewModel
import com.ellevan.romance.utils.FlowBus
import com.ellevan.romance.utils.RouteUtils
import com.ellevan.romance.widget.BookNoticeView
import com.ellevan.romance.widget.KeyConsumeView
import com.ellevan.romance.widget.dialog.CommonDialog
import reading.ChapterDialogClick
import reading.HideAnimationListener
import reading.NoopDialogClick
import reading.ShowAnimationListener
import analytics.Analytics
import app.reading.adapter.ChapterListBinder
import app.reader.page.TxtChapter
import app.config.ReaderPrefs
import app.binding.ActivityTxtBookDetailBinding
import app.ui.fromJson2
import app.ui.parseJsonArray
import app.ui.setVisible
import app.analytics.trackEvent
import app.util.ResourceHelper
import app.util.loadImg
import app.util.format
import app.storage2.onClick

class TxtBookDetailActivity : BaseVMBindingActivity<BookDetailViewModel, ActivityTxtBookDetailBinding>() {
    override val viewModelClass: Class<BookDetailViewModel>
        get() = BookDetailViewModel::class.java

    /**
     * -1 means no book; it stays -1 when the intent carries no detail, and initParam then finishes
     * the activity.
     */
    var bookId: Int = -1
    private var novelDetail: NovelDetail? = null
    /**
     * Null means the chapters have not arrived yet; onResume reloads while it is still null, while
     * an empty list counts as loaded.
     */
    private var chapters: List<Chapter>? = null

    private var noticeView: BookNoticeView? = null
    /**
     * Set by the rating observer; toggleNotice dereferences it with !!, so its callers check it
     * first.
     */
    private var ratingText: String? = null

    private val likeView by lazy { mBinding.tvLikeNum }
    private val commentView by lazy { mBinding.tvCommentNum }
    private val descriptionView by lazy { mBinding.descriptionView }
    private val drawerLayout by lazy { mBinding.drawerLayout }
    private val chapterView by lazy { mBinding.chapterView }
    var commentsDialog: NovelCommentsDialog? = null
    /**
     * Mirrors setLoading; while true, the notice icon stays hidden and rating results do not open
     * the notice.
     */
    private var loading = false
    /**
     * Set by LoginEvent and cleared by the first detail result that finds a comments dialog, so
     * that result alone reopens the comment input.
     */
    private var loggedIn = false

    private var chapterAdapter: ChapterListBinder? = null

    override fun changeStatusBar() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            init()
        }
    }

    companion object {
        @JvmStatic
        fun openReader(activity: TxtBookDetailActivity) {
            // Does nothing until a detail is present; passes -1 as the chapter argument, whereas a
            // catalogue tap passes a chapter's index.
            activity.novelDetail?.let {
                RouteUtils.openNovelReader(activity, it, -1)
                Analytics.logEvent("read_click_story", mapOf(
                    "book_id" to activity.bookId.toString(),
                    "book_type" to "2"
                ))
            }
        }

        @JvmStatic
        fun toggleNotice(activity: TxtBookDetailActivity) {
            // On first use, creates the notice as a hidden, full-size child of the container,
            // anchored to the notice icon. Later calls reuse it: a visible notice is hidden,
            // otherwise it is shown with ratingText.
            if (activity.noticeView == null) {
                BookNoticeView(activity, null).apply {
                    anchorView = activity.mBinding.ivNotice
                    activity.mBinding.container.addView(this, ViewGroup.LayoutParams(-1, -1))
                    visibility = View.GONE
                }.also {
                    activity.noticeView = it
                }
            }
            activity.noticeView!!.run {
                if (visibility == View.VISIBLE) {
                    visibility = View.GONE
                } else {
                    showNotice(activity.ratingText!!)
                }
            }
        }

        /**
         * Also called by the like-result observer to put the state back when the request returns
         * null.
         */
        @JvmStatic
        fun toggleLike(activity: TxtBookDetailActivity) {
            // 切换点赞状态并更新点赞数
            activity.likeView.isSelected = !activity.likeView.isSelected
            // The tag holds the count as a Long, set in bindDetail. For example, 5 becomes 6 when
            // selecting and 5 again when deselecting; deselecting at 0 gives -1, which is clamped
            // back to 0.
            var likeNum = activity.likeView.tag as Long
            likeNum = if (activity.likeView.isSelected) {
                ++likeNum
            } else {
                --likeNum
            }
            if (likeNum < 0) {
                likeNum = 0
            }
            activity.likeView.run {
                text = format(likeNum)
                tag = likeNum
            }
        }

        @JvmStatic
        fun setChapters(activity: TxtBookDetailActivity, chapters: List<Chapter>?) {
            activity.chapters = chapters
            // Wraps each Chapter in a TxtChapter and copies if_read into isCached; null input
            // yields an empty list, which clears the adapter.
            val list = ArrayList<TxtChapter>()
            activity.chapters?.forEach {
                list.add(TxtChapter().apply {
                    bookId = activity.bookId
                    chapterId = it.index
                    title = it.title
                    chapter = it
                    isCached = it.if_read
                })
            }
            // Before initView creates the adapter, only the chapters field is updated.
            activity.chapterAdapter?.run {
                // The identity check keeps the adapter's own list from being cleared before it is
                // copied into itself.
                if (list !== this.chapters) {
                    this.chapters.clear()
                    this.chapters.addAll(list)
                }
                notifyDataSetChanged()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_txt_read_detail
    }

    override fun initData() {
        loadData()
        viewModel.loadRating(bookId)
    }

    override fun initEvents() {
        super.initEvents()
        FlowBus.getOrCreateEventBus(RefreshNovelDetailEvent::class.java)
            .observe(this) {
                // The read button stays disabled until the detail observer re-enables it with the
                // refreshed detail.
                mBinding.rlRead.setEnabled(false)
                loadData()
            }
        FlowBus.getOrCreateEventBus(PutCommentEvent::class.java).observe(this) {
            // 刷新评论数
            val num = commentView!!.tag as Long + 1
            commentView!!.text = format(num)
            commentView!!.tag = num
        }
        FlowBus.getOrCreateEventBus(LoginEvent::class.java).observe(this) {
            loggedIn = true
            loadData()
        }
        FlowBus.getOrCreateEventBus(TxtChapterLocalChange::class.java).observe(this) {
            // A local chapter change is reloaded from the stored JSON for this book; if nothing is
            // stored, the list is empty.
            setChapters(
                this@TxtBookDetailActivity,
                ReaderPrefs.getBookChapters(bookId).let { json ->
                json.parseJsonArray(Chapter::class.java)
            })
        }
    }

    override fun initListener() {
        // Opens the reader at the tapped chapter's index; this needs novelDetail to be non-null,
        // since it is dereferenced with !!.
        chapterAdapter?.setOnItemClickListener { _, _, position ->
            chapters?.let {
                RouteUtils.openNovelReader(this, novelDetail!!, it[position].index)
            }
        }

        mBinding.ivBack.onClick {
            finish()
            trackEvent("bookpage_back", listOf(
                "bookid" to bookId,
                "booktype" to "text",
            ))
        }
        mBinding.ivNotice.onClick {
            // toggleNotice dereferences ratingText with !!, so taps are ignored until a rating has
            // arrived.
            if (ratingText != null)
                toggleNotice(this)
        }
        mBinding.ivCatalogue.onClick {
            // The chapters are requested again every time the drawer is opened.
            viewModel.loadChapter(bookId, false)
            drawerLayout.openDrawer(Gravity.START)
            trackEvent(
                "bookpagecontent_click",
                listOf(
                    "bookid" to bookId,
                    "booktype" to "text",
                )
            )
        }
        mBinding.rlRead.onClick {
            novelDetail?.run {
                openReader(this@TxtBookDetailActivity)
                trackEvent(
                    "bookpage_play",
                    listOf(
                        "bookid" to bookId,
                        "booktype" to "text",
                    )
                )
            }
        }
    }

    override fun initParam(intent: Intent?) {
        super.initParam(intent)
        // If the extra is missing or parses to null, novelDetail stays null and bookId keeps -1.
        novelDetail = intent?.getStringExtra("json")?.fromJson2(NovelDetail::class.java)
        novelDetail?.run { bookId = book_id }
        if (bookId == -1) {
            finish()
        }
    }

    override fun initView() {
        // Builds the chapter adapter from the intent's detail so the list exists before any
        // network result.
        chapterAdapter = chapterView.bindDetail(novelDetail)
        novelDetail?.run {
            bindDetail(this)
        }

        trackEvent("bookpage_show", listOf(
            "bookid" to bookId,
            "booktype" to "text",
        ))
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.consumeResultLiveData.observe(this) { result ->
            if (result.cost_prop_number > 0) {
                val consumeView = KeyConsumeView(this)
                consumeView.showResult(result)
            }
        }
        viewModel.unlockPairLiveData.observe(this) { pair ->
            if (pair.second) { // 弹出提示对话框
                // pair.first is the chapter index handed to the confirm action; the other button
                // does nothing.
                CommonDialog.createWithText(
                    "",
                    ResourceHelper.getString(R.string.pay_tips),
                    ResourceHelper.getString(R.string.keys_not_enough),
                    ResourceHelper.getString(R.string.cancel),
                    ChapterDialogClick(this, chapterIndex = pair.first),
                    NoopDialogClick
                ).showSafely(supportFragmentManager)
            }
        }
        viewModel.unlockedFlagLiveData.observe(this) {
            openReader(this)
        }
        viewModel.detailLiveData.observe(this) {
            // A null detail closes the page.
            if (it == null) {
                finish()
                return@observe
            }
            novelDetail = it
            bindDetail(it)
            mBinding.rlRead.setEnabled(true)
            // After a login, an open comments dialog gets canComment from the fresh if_read and
            // reopens its input.
            if (commentsDialog != null && loggedIn) {
                loggedIn = false
                commentsDialog?.run {
                    canComment = it.if_read
                    onCommentInputClick()
                    adapter?.notifyDataSetChanged()
                }
            }
        }
        viewModel.chapterResultLiveData.observe(this) {
            it?.run {
                setChapters(
                    this@TxtBookDetailActivity,
                    chapter_info
                )
            }
        }
        viewModel.likeResultLiveData.observe(this) {
            if (it == null) { // 无结果时还原点赞状态
                toggleLike(this@TxtBookDetailActivity)
            } else {
                FlowBus.post(LikeNovelEvent().apply { setMInfo(it) })
            }
        }

        viewModel.ratingResultLiveData.observe(this) {
            ratingText = it?.rating
            // A null or empty rating hides the icon; otherwise the icon appears and the notice
            // opens at once, unless loading is set.
            if (ratingText.isNullOrEmpty()) {
                mBinding.ivNotice.visibility = View.GONE
            } else {
                if (!loading) {
                    mBinding.ivNotice.visibility = View.VISIBLE
                    toggleNotice(this@TxtBookDetailActivity)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // After 100 ms, both the detail and the chapters are reloaded if the chapters are still
        // null.
        mBinding.root.postDelayed({
            chapters ?: loadData()
        }, 100)
    }

    /**
     * true shows the title and hides the notice icon and the notice; false hides the title and
     * shows the icon again only when a rating exists.
     */
    fun setLoading(value: Boolean) {
        loading = value
        if (value) {
            mBinding.tvTitle.visibility = View.VISIBLE
            mBinding.ivNotice.visibility = View.GONE
            noticeView?.visibility = View.GONE
        } else {
            mBinding.tvTitle.visibility = View.GONE
            if (!ratingText.isNullOrEmpty()) {
                mBinding.ivNotice.visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindDetail(detail: NovelDetail) {
        mBinding.ivSmallCover.loadImg(detail.cover, true)
        // Loading is true whenever a comments dialog has ever been created on this screen.
        setLoading(commentsDialog != null)
        // 更新目录
        novelDetail?.let {
            chapterAdapter = chapterView.bindDetail(it)
        }

        // 更新标题和简介
        mBinding.tvTitle.text = detail.title
        descriptionView.bindDetail(detail, 2, true, false, true)
        // 更新点赞数和状态
        likeView.text = format(detail.like_num)
        likeView.tag = detail.like_num
        likeView.isSelected = detail.if_like
        // The listener is replaced on every bind, so only one request is sent per tap.
        likeView.onClick {
            toggleLike(this)
            // The request sends the state just shown, so a second tap undoes the first.
            viewModel.likeNovel(bookId, likeView.isSelected, false)
            trackEvent("bookpage_like", listOf(
                "bookid" to bookId,
                "booktype" to "text",
            ))
        }
        commentView.text = format(detail.comment_num)
        commentView.tag = detail.comment_num
        commentView.onClick {
            // Each tap creates a new dialog; commenting is allowed from the current if_read and
            // defaults to false without a detail.
            commentsDialog = NovelCommentsDialog(
                bookId,
                novelDetail?.if_read ?: false
            ).apply {
                enterAnimationListener = ShowAnimationListener(this@TxtBookDetailActivity)
                exitAnimationListener = HideAnimationListener(this@TxtBookDetailActivity)
                showSafely(supportFragmentManager)
            }
            trackEvent("bookpage_comment", listOf(
                "bookid" to bookId,
                "booktype" to "text",
            ))
        }


        // Server text in read_state takes precedence; otherwise the label is chosen from if_read.
        mBinding.tvReadState.text = if (detail.read_state.isNullOrEmpty()) {
            ResourceHelper.getString(if (detail.if_read) {
                R.string.reading
            } else {
                R.string.unread
            })
        } else {
            detail.read_state
        }
        // 更新章节标识和折扣
        mBinding.ivKey.setVisible(detail.if_locked)
        mBinding.ivKey.setVisible(false)
        // A non-zero rate such as 20 is shown as "20%", with "OFF" on a second line.
        if (detail.discount_rate == 0) { // 无折扣
            mBinding.tvDiscount.setVisible(false)
        } else {
            mBinding.tvDiscount.setVisible(true)
            mBinding.tvDiscount.text = detail.discount_rate.toString() + "%\nOFF"
        }
    }



    /**
     * Both results come back through detailLiveData and chapterResultLiveData.
     */
    fun loadData() {
        viewModel.loadNovelDetail(bookId, false)
        viewModel.loadChapter(bookId, false)
    }
}
