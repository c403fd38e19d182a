/*
 * Shows the detail page of one visual book and drives reading, liking, reminders, comments, the
 * chapter list and key-based unlocking from it. The book arrives as JSON in the launching intent
 * and is drawn at once; initData then asks BookDetailViewModel for fresh detail, chapters and
 * rating, and the observers in observeViewModel rebind the screen from each answer. FlowBus events
 * for refresh, new comments and login trigger reloads or counter updates. Like and comment counts
 * are kept as Long values in the views' tags, so bindDetail must run before toggleLike or the
 * comment event touch them. While a prop is valid the activity acts as a Counter that refreshes a
 * countdown.
 */
package com.ellevan.romance.ui.reading.visual

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.binding.BookDetailBaseBinding
import com.gyf.immersionbar.ImmersionBar
import com.ellevan.baselibrary.base.mvvm.BaseVMBindingActivity
import com.ellevan.romance.R
import com.ellevan.romance.databean.ChapterResponse
import com.ellevan.romance.databean.NovelDetail
import com.ellevan.romance.databean.PropDetailBean
import com.ellevan.romance.databean.event.LikeNovelEvent
import com.ellevan.romance.databean.event.LoginEvent
import com.ellevan.romance.databean.event.NewbiePackageChangeEvent
import com.ellevan.romance.databean.event.PutCommentEvent
import com.ellevan.romance.databean.event.RefreshNovelDetailEvent
import com.ellevan.romance.ui.reading.visual.dialog.NovelChapterDialog
import com.ellevan.romance.ui.reading.visual.dialog.NovelCommentsDialog
import com.ellevan.romance.ui.reading.visual.dialog.NovelSubscribedDialog
import com.ellevan.romance.ui.reading.visual.viewmodel.BookDetailViewModel
import com.ellevan.romance.utils.FlowBus
import com.ellevan.romance.utils.RouteUtils
import com.ellevan.romance.widget.BookNoticeView
import com.ellevan.romance.widget.KeyConsumeView
import com.ellevan.romance.widget.dialog.CommonDialog
import app.counter.Counter
import app.counter.CounterRegistry
import app.ui.fromJson2
import app.ui.setVisible
import app.config.ReaderPrefs
import analytics.Analytics
import app.analytics.trackEvent
import app.util.ResourceHelper
import app.util.format
import app.util.formatDuration
import app.util.loadUrlWithCallback
import app.storage2.ViewClickUtils
import prirelin.AnimationEndListener
import prirelin.AnimationStartListener
import prirelin.ChapterClickHandler
import prirelin.ChapterDialogHandler
import prirelin.ChapterLoadHandler
import prirelin.ContinueClickAction
import prirelin.DetailLoadHandler
import prirelin.EmptyDialogHandler

class PrireLinDetailActivity : BaseVMBindingActivity<BookDetailViewModel, BookDetailBaseBinding>(), Counter {

    override val viewModelClass: Class<BookDetailViewModel> = BookDetailViewModel::class.java

    companion object {
        const val defaultRequestCode = 0
    }

    /**
     * The lazy views read mBinding, so they must not be touched before the binding exists.
     */
    private val coverImage by lazy { mBinding.ivCover }
    private val tvLikeNum by lazy { mBinding.tvLikeNum }
    private val tvCommentNum by lazy { mBinding.tvCommentNum }
    private val viewDescription by lazy { mBinding.viewDescription }
    /**
     * Replaced by every non-null detail from the view model; readBook and the click handlers
     * always read the current value.
     */
    var novelDetail: NovelDetail? = null
    private var chapterResponse: ChapterResponse? = null

    private var rating: String? = null
    /**
     * Stays -1 when the intent carries no usable JSON, and initParam then closes the page.
     */
    var bookId = -1
    private var chapterDialog: NovelChapterDialog? = null
    var commentsDialog: NovelCommentsDialog? = null
    private var noticeView: BookNoticeView? = null
    /**
     * Mirrors setHiddenState; while true, a rating answer does not show the notice icon or popup.
     */
    private var isHidden: Boolean = false
    /**
     * Set by a login event so that the next detail answer can reopen comment input with the new
     * if_read value.
     */
    private var loginPending: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_novel_detail
    }

    override fun changeStatusBar() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            init()
        }
    }

    override fun initParam(intent: Intent?) {
        super.initParam(intent)
        // A missing extra or JSON that does not parse leaves novelDetail null and bookId at -1.
        this.novelDetail = intent?.getStringExtra("json")?.fromJson2(NovelDetail::class.java)
        this.novelDetail?.let { this.bookId = it.book_id }
        if (this.bookId == -1) {
            this.finish()
        }
    }

    override fun initListener() {
        ViewClickUtils.onClick(mBinding.ivBack) {
            onBackPressed()
            trackEvent("bookpage_back", listOf("bookid" to bookId, "booktype" to "visual"))
        }
        ViewClickUtils.onClick(mBinding.ivNotice) {
            // The notice popup needs a rating text, so clicks before the rating answer arrives are
            // ignored.
            if (rating == null) return@onClick
            toggleNotice(this)
        }
        ViewClickUtils.onClick(mBinding.ivCatalogue) {
            // Upcoming books have no chapter list, so the catalogue stays closed for them, though
            // the click is still tracked below.
            if (novelDetail?.publish_state != "Upcoming" && novelDetail != null) {
                // The dialog is built once with the chapters known so far; a reused dialog asks
                // for the chapters again, and the chapter observer refreshes it.
                if (chapterDialog == null) {
                    chapterDialog = NovelChapterDialog(bookId, chapterResponse, novelDetail!!.archive_info).apply {
                        onResetClick = ContinueClickAction(this@PrireLinDetailActivity)
                        onLockedChapterClick = ChapterClickHandler(this@PrireLinDetailActivity)
                        onUnlockedChapterClick = ChapterLoadHandler(this@PrireLinDetailActivity)
                        onRereadClick = DetailLoadHandler(this@PrireLinDetailActivity)
                    }
                } else {
                    viewModel.loadChapter(bookId, false)
                }
                chapterDialog?.apply {
                    // Refreshed on every opening because a purchase may have changed the lock
                    // state since the last one.
                    canReread = novelDetail!!.if_locked
                    showSafely(supportFragmentManager)
                }
            }
            trackEvent("bookpagecontent_click", listOf("bookid" to bookId, "booktype" to "visual"))
        }
        ViewClickUtils.onClick(mBinding.rlRead) {
            val t = novelDetail ?: return@onClick
            // For an Upcoming book the read button toggles the reminder instead of reading.
            when (t.publish_state) {
                "Upcoming" -> {
                    // toggleLike updates the UI first and, through updateLikeState, writes the new
                    // state into if_like, so likeNovel below receives the state the user just
                    // chose.
                    toggleLike(this)
                    viewModel.likeNovel(bookId, novelDetail!!.if_like, true)
                }

                else -> readBook(this)
            }
            trackEvent("bookpage_play", listOf("bookid" to bookId, "booktype" to "visual"))
        }
    }

    override fun initData() {
        loadData()
        viewModel.loadRating(bookId)
    }

    override fun initView() {
        novelDetail?.let {
            bindDetail(it)
        }
        trackEvent("bookpage_show", listOf("bookid" to bookId, "booktype" to "visual"))
    }

    override fun initEvents() {
        super.initEvents()
        FlowBus.getOrCreateEventBus(RefreshNovelDetailEvent::class.java).observe(this) {
            // Both read views stay disabled until the reloaded detail reaches updateLikeState,
            // which enables them again.
            mBinding.rlRead.isEnabled = false
            mBinding.tvRead.isEnabled = false
            loadData()
        }
        FlowBus.getOrCreateEventBus(PutCommentEvent::class.java).observe(this) {
            // The tag holds the count written by bindDetail; incrementing it keeps the shown text
            // and the tag in step, e.g. 41 becomes 42.
            val num = tvCommentNum.tag as Long + 1
            tvCommentNum.text = format(num)
            tvCommentNum.tag = num
            RouteUtils.showGuide(this, 11)
        }
        FlowBus.getOrCreateEventBus(LoginEvent::class.java).observe(this) {
            loginPending = true
            loadData()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.consumeResultLiveData.observe(this) {
            // A result that cost no props shows no consume animation.
            if (it.cost_prop_number <= 0) return@observe
            KeyConsumeView(this)
                .showResult(it)
        }
        viewModel.unlockPairLiveData.observe(this) {
            // Only a true second value opens the purchase offer; ChapterDialogHandler gets the
            // first value.
            if (!it.second) return@observe
            CommonDialog.createWithText("", ResourceHelper.getString(R.string.unlock_tip), ResourceHelper.getString(R.string.purchase_gifts), ResourceHelper.getString(R.string.cancel), ChapterDialogHandler(this, it.first), EmptyDialogHandler)
                .showSafely(supportFragmentManager)
        }
        viewModel.unlockedFlagLiveData.observe(this) {
            // A successful unlock runs readBook again with the current detail.
            readBook(this)
        }
        viewModel.detailLiveData.observe(this) {
            // A null detail means the book could not be loaded, so the page closes.
            it ?: let {
                finish()
                return@observe
            }
            novelDetail = it
            bindDetail(it)
            // The key price is that of this detail's reading position, whichever answer came first.
            chapterResponse?.let { response -> viewModel.chapterResultLiveData.value = response }
            chapterDialog?.let { dialog ->
                dialog.canReread = it.if_locked
                dialog.novelArchive = it.archive_info
                dialog.refreshChapters()
            }
            commentsDialog?.let { dialog ->
                if (loginPending) {
                    loginPending = false
                    dialog.canComment = it.if_read
                    dialog.onCommentInputClick()
                    // The pending flag is cleared before use so a later detail answer does not
                    // reopen comment input.
                    dialog.adapter.notifyDataSetChanged()
                }
            }
        }
        viewModel.propsLiveData.observe(this) {
            // Of all props returned, the one with the latest end_time is used; an empty or null
            // list gives null.
            val prop = it?.maxByOrNull { item -> item.end_time }
            propDetail = prop
            novelDetail?.let { novel ->
                val endTime = propDetail?.end_time
                // The story card replaces the key price while a prop is still valid
                if (propDetail == null || novel.publish_state == "Upcoming" || endTime == null || endTime <= 0L || endTime <= System.currentTimeMillis()) {
                    mBinding.vKey.setVisible(novel.if_locked)
                    mBinding.tvDiscount.setVisible(novel.if_locked && novel.discount_rate > 0)
                    mBinding.vStoryCard.setVisible(false)
                } else {
                    mBinding.vKey.setVisible(false)
                    mBinding.tvDiscount.setVisible(false)
                    mBinding.vStoryCard.setVisible(true)
                    // Draws the countdown at once instead of waiting for the first Counter update.
                    updateCountdown()
                    CounterRegistry.addCounter(this)
                }
            }
        }
        viewModel.chapterResultLiveData.observe(this) {
            if (it == null) return@observe
            chapterResponse = it
            chapterDialog?.let { dialog ->
                if (dialog.chapterResponse == null) {
                    dialog.showLoading(false)
                }
                dialog.chapterResponse = it
                dialog.refreshChapters()
            }
            novelDetail?.let { detail ->
                val chapterIdx = detail.archive_info?.theAdapterIndexWithPlus() ?: 1
                val chapter = it.chapter_info?.getOrNull(chapterIdx - 1)
                chapter?.let {
                    mBinding.tvKeyCount.text = chapter.cost.toString()
                    mBinding.tvDiscountCost.text = "x${chapter.discount_cost}"
                    // With cost 5 and discount_cost 3 the key count 5 shows beside x3; equal
                    // values hide the count and leave only the x value.
                    mBinding.tvKeyCount.setVisible(chapter.cost != chapter.discount_cost)
                }
            }
        }
        viewModel.likeResultLiveData.observe(this) {
            // A null result means the like request failed, so the optimistic toggle is undone.
            it ?: let {
                toggleLike(this)
                return@observe
            }
            LikeNovelEvent().apply {
                mInfo = it
                FlowBus.post(this)
                if (it.if_like) {
                    RouteUtils.showGuide(this@PrireLinDetailActivity, 10)
                }
            }
        }
        viewModel.subscribedLiveData.observe(this) {
            if (it) {
                NovelSubscribedDialog().showSafely(this.supportFragmentManager)
            }
        }
        viewModel.ratingResultLiveData.observe(this) {
            rating = it?.rating
            // A null or empty rating hides the notice icon; otherwise the icon and popup appear
            // unless the page is in the hidden state.
            if (rating.isNullOrEmpty()) {
                mBinding.ivNotice.visibility = View.GONE
            } else {
                if (isHidden) return@observe
                mBinding.ivNotice.visibility = View.VISIBLE
                toggleNotice(this)
            }
        }
    }

    fun readBook(activity: PrireLinDetailActivity) {
        val detail = activity.novelDetail ?: return
        // Locked books go through buyChapter at the reading position, passing the current prop
        // when there is one; unlocked books open the reader directly.
        if (detail.if_locked) {
            val currChapter = detail.archive_info?.theAdapterIndexWithPlus() ?: 1
            activity.viewModel.buyChapter(
                activity.bookId,
                currChapter,
                activity.propDetail != null,
                activity.propDetail?.prop_id,
                activity.propDetail?.prop_type
            )
        } else {
            RouteUtils.openReader(activity, detail, false)
        }
        Analytics.logEvent(
            "read_click_story",
            mapOf("book_id" to activity.bookId.toString(), "book_type" to "1")
        )
    }

    fun toggleNotice(activity: PrireLinDetailActivity) {
        // The notice view is created on first use, covers the whole container and starts hidden,
        // so the first call below shows it.
        if (activity.noticeView == null) {
            val view = BookNoticeView(activity, null)
            view.anchorView = activity.mBinding.ivNotice
            activity.mBinding.container.addView(
                view,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            view.visibility = View.GONE
            activity.noticeView = view
        }
        if (activity.noticeView!!.visibility == View.VISIBLE) {
            activity.noticeView!!.visibility = View.GONE
        } else {
            // Callers only get here with a non-null rating, since both call sites check it first.
            activity.noticeView!!.showNotice(activity.rating!!)
        }
    }

    fun toggleLike(activity: PrireLinDetailActivity) {
        activity.tvLikeNum.isSelected = !activity.tvLikeNum.isSelected
        val likeNum = activity.tvLikeNum.tag as Long
        // The count moves by one in the direction of the new selection and never drops below zero,
        // e.g. deselecting at 0 gives -1, clamped to 0.
        var newLikeNum = if (activity.tvLikeNum.isSelected) likeNum + 1 else likeNum - 1
        if (newLikeNum < 0L) {
            newLikeNum = 0L
        }
        activity.tvLikeNum.text = format(newLikeNum)
        activity.tvLikeNum.tag = newLikeNum
        activity.updateLikeState(activity.tvLikeNum.isSelected)
    }

    fun bindDetail(detail: NovelDetail) {
        coverImage.loadUrlWithCallback(
            detail.cover,
            R.mipmap.story_default
        ) {
            coverImage.setImageDrawable(it)
        }
        // Comments open means the header shows the title and hides the notice.
        setHiddenState(commentsDialog != null)
        mBinding.tvTitle.text = detail.title
        viewDescription.bindDetail(detail, 2, true, false, false)
        tvLikeNum.text = format(detail.like_num)
        tvLikeNum.tag = detail.like_num
        tvLikeNum.isSelected = detail.if_like
        // Listeners are set again on every bind; each reads novelDetail when clicked, not the
        // detail bound here.
        ViewClickUtils.onClick(tvLikeNum) {
            toggleLike(this)
            viewModel.likeNovel(bookId, novelDetail?.if_like ?: true, false)
            trackEvent("bookpage_like", listOf("bookid" to bookId, "booktype" to "visual"))
        }
        tvCommentNum.text = format(detail.comment_num)
        tvCommentNum.tag = detail.comment_num
        ViewClickUtils.onClick(tvCommentNum) {
            // A new dialog is created on every click, with commenting allowed only when if_read is
            // true.
            commentsDialog = NovelCommentsDialog(bookId, novelDetail?.if_read ?: false).apply {
                enterAnimationListener = AnimationStartListener(this@PrireLinDetailActivity)
                exitAnimationListener = AnimationEndListener(this@PrireLinDetailActivity)
                showSafely(supportFragmentManager)
            }
            trackEvent("bookpage_comment", listOf("bookid" to bookId, "booktype" to "visual"))
        }
        updateLikeState(detail.if_like)
        // A discount_rate of 20 shows as 20% above OFF on a second line.
        mBinding.tvDiscount.text = "${detail.discount_rate}%\nOFF"
    }

    fun loadData() {
        // Detail and chapters are requested together; their observers can run in either order, and
        // the detail observer replays a stored chapter answer.
        viewModel.loadNovelDetail(bookId, false)
        viewModel.loadChapter(bookId, false)
    }

    fun updateLikeState(newState: Boolean) {
        novelDetail?.apply {
            when (publish_state) {
                "Upcoming" -> {
                    if (newState) {
                        mBinding.rlRead.isEnabled = false
                        mBinding.tvRead.isEnabled = false
                        mBinding.tvRead.text = ResourceHelper.getString(R.string.remind_already)
                    } else {
                        mBinding.rlRead.isEnabled = true
                        mBinding.tvRead.isEnabled = true
                        mBinding.tvRead.text = ResourceHelper.getString(R.string.remind_me)
                    }
                }

                else -> {
                    mBinding.rlRead.isEnabled = true
                    mBinding.tvRead.isEnabled = true
                    mBinding.tvRead.text = ResourceHelper.getString(R.string.read)
                }
            }
            // Written last so that the like requests read the state the user just chose.
            if_like = newState
        }
    }

    fun setHiddenState(hidden: Boolean) {
        isHidden = hidden
        if (hidden) {
            mBinding.tvTitle.visibility = View.VISIBLE
            mBinding.ivNotice.visibility = View.GONE
            noticeView?.visibility = View.GONE
        } else {
            mBinding.tvTitle.visibility = View.GONE
            // The notice icon only returns when a rating is known.
            if (!rating.isNullOrEmpty()) {
                mBinding.ivNotice.visibility = View.VISIBLE
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Only the first back press of each day bumps the daily counter and posts the newbie
        // package event.
        if (ReaderPrefs.getDailyCounter("KEY_DAILY_BACK_FROM_BOOK_DETAIL_TIMES") <= 0L) {
            ReaderPrefs.incrementDailyCounter("KEY_DAILY_BACK_FROM_BOOK_DETAIL_TIMES")
            FlowBus.post(NewbiePackageChangeEvent(true))
        }
    }

    var propDetail: PropDetailBean? = null

    /**
     * Called on the Counter and from onResume; a negative remaining time removes the activity from
     * CounterRegistry.
     */
    override fun updateCountdown() {
        val endTime = propDetail?.end_time ?: return
        val remainTime = endTime - System.currentTimeMillis()
        if (remainTime >= 0) {
            mBinding.tvCountdown.text = remainTime.formatDuration()
        } else {
            CounterRegistry.removeCounter(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the activity from CounterRegistry when it is destroyed.
        CounterRegistry.removeCounter(this)
    }

    override fun onResume() {
        super.onResume()
        // Delayed by 100 ms so the countdown text is current after the page returns to the front.
        mBinding.root.postDelayed(this::updateCountdown, 100)
    }
}
