/*
 * Presents a book's comments in a panel that slides in and out, with pull-to-refresh, paged
 * loading and a comment input. initView dismisses the dialog for a negative novelId. Otherwise it
 * sets up the list and avatar, then wires refresh and load-more to NovelCommentsLoader. It loads
 * the first page and observes PutCommentEvent and LoginEvent with this dialog as owner. The
 * comment input requires an active session first and canComment second. CommentsAdapter also reads
 * canComment when it binds report buttons.
 */
package com.ellevan.romance.ui.reading.visual.dialog

import app.account.UserSession
import app.analytics.trackEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import app.storage2.onClick
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.ellevan.baselibrary.base.binding.BaseBindingDialog
import com.ellevan.romance.R
import com.ellevan.romance.databean.event.LoginEvent
import com.ellevan.romance.databean.event.PutCommentEvent
import com.ellevan.romance.ui.login.LoginTypeDialog
import com.ellevan.romance.utils.FlowBus
import com.ellevan.romance.utils.loadmore.LoadMoreRecyclerView
import com.ellevan.romance.utils.loadmore.LoadMoreRefreshLayout
import com.ellevan.romance.widget.dialog.CommonDialog
import app.launch.PushCallback
import app.binding.CommentInputBaseBinding
import decoration.CommentItemDecoration
import app.request.NovelCommentsLoader
import app.util.ResourceHelper
import app.util.loadUrl

class NovelCommentsDialog(
    val novelId: Int = -1,
    var canComment: Boolean = false
) : BaseBindingDialog<CommentInputBaseBinding>() {

    val TAG = "NovelCommentsDialog"

    /**
     * These are lazy, so binding is first read on first use, which must come in or after initView.
     */
    val recyclerView: LoadMoreRecyclerView by lazy { binding.recyclerView }
    val refreshLayout: LoadMoreRefreshLayout by lazy { binding.refreshLayout }
    val adapter: CommentsAdapter by lazy { CommentsAdapter(this) }

    /**
     * The navigation bar is hidden while this dialog is set up.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).apply {
            hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            init()
        }
    }

    override fun getContentViews(): Array<View> = arrayOf(binding.containerOne)

    /**
     * containerOne serves as both the content view and the animated view, so the enter and exit
     * slides move the panel while containerTwo stays as the root.
     */
    override fun getAnimatedView(): View = binding.containerOne

    override fun getRootViews(): Array<View> = arrayOf(binding.containerTwo)

    override fun getEnterAnimation(): Animation = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_vertical_after_down)

    override fun getExitAnimation(): Animation = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_vertical_down)

    override fun getLayoutId(): Int = R.layout.novel_comments

    override fun initView(view: View) {
        if (novelId < 0) {
            dismiss()
        } else {
            updateAvatar()

            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.addItemDecoration(CommentItemDecoration())
            recyclerView.setLoadMoreAdapter(adapter)
            val context = refreshLayout.context
            // Pull-to-refresh starts after a drag of the platform's touch slop, the smallest
            // movement it treats as a scroll rather than a tap.
            refreshLayout.triggerDistance = ViewConfiguration.get(context).scaledTouchSlop
            refreshLayout.footerView = LayoutInflater.from(context).inflate(R.layout.base_load_more, recyclerView, false)
            refreshLayout.recyclerView = recyclerView

            // 打开评论列表后统计
            trackEvent("commentwindow_show", null)
        }

        binding.textOne.onClick { onCommentInputClick() }
        refreshLayout.setOnRefreshListener { loadComments() }
        // Load-more asks for 10 comments starting at the current item count; with 20 comments
        // shown it requests offset 20, and CommentsLoadHandler handles the result.
        refreshLayout.setOnLoadMoreListener { PushCallback.launchScoped({ NovelCommentsLoader.load(novelId, adapter.items.size, 10, CommentsLoadHandler(this@NovelCommentsDialog)) }) }

        loadComments()

        // New comments posted elsewhere reach PutCommentHandler, and a login refreshes the avatar,
        // so the input row reflects the signed-in user.
        FlowBus.getOrCreateEventBus(PutCommentEvent::class.java).observe(
            this,
            PutCommentHandler(this)
        )
        FlowBus.getOrCreateEventBus(LoginEvent::class.java).observe(this) {
            updateAvatar()
        }
    }

    /**
     * Built once on first use and reused for every later login prompt from this dialog.
     */
    val loginDialog: LoginTypeDialog by lazy {
        LoginTypeDialog().apply {
            titleResId = R.string.please_log_in_first
            messageResId = R.string.easy_to_write_later
        }
    }

    fun updateAvatar() {
        // If there is no account or no account data, the avatar keeps whatever the layout already
        // shows.
        val userAccount = UserSession.getUserAccount() ?: return
        val account = userAccount.account ?: return
        binding.avatarImage.loadUrl(account.avatar)
    }

    fun loadComments() {
        // The first page of 10; load-more appends the next pages through CommentsLoadHandler.
        PushCallback.launchScoped({
            // Offset 0 replaces all items rather than appending. On success it stops the spinner,
            // re-enables load-more and hides textTwo when at least one comment came back. The
            // second block given to launchScoped only stops the spinner.
            NovelCommentsLoader.load(
                novelId,
                0,
                10,
                onSuccess = {
                    refreshLayout.isRefreshing = false
                    refreshLayout.canLoadMore = true
                    binding.textTwo.isGone = (it?.list?.size ?: 0) > 0
                    adapter.setItems(it?.list)
                }
            )
        }, { refreshLayout.isRefreshing = false })
    }

    fun onCommentInputClick() {
        // Login is checked before permission, so guests always get the login prompt first.
        if (UserSession.isActive) {
            if (canComment) {
                // The divider is visible while the input is set up, and the trailing block passed
                // to setupWithDialog hides it again.
                binding.dividerView.visibility = View.VISIBLE
                binding.commentInput.setupWithDialog(
                    dialog?.window, novelId
                ) {
                    binding.dividerView.visibility = View.GONE
                }
            } else {
                // Signed-in users without comment rights get this notice instead of the input.
                CommonDialog.createWithText(
                    "Notices",
                    "Only readers of this story could comment.",
                    ResourceHelper.getString(R.string.got_it)
                ).showSafely(childFragmentManager)
            }
        } else {
            loginDialog.showSafely(childFragmentManager)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
