/*
 * Shows the paged message list. initData puts the page state into loading and calls loadMessages,
 * which requests the page older than the adapter's first item and tracks the job on the view
 * model. Results arrive through viewModel.messages, observed in observeViewModel. That observer
 * stops the refresh spinner, switches the page state and adds the messages to the adapter.
 * Pull-to-refresh and every retry click on the page state layout go back through initData.
 */
package com.ellevan.romance.ui.me.message

import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PageListBinding
import com.ellevan.baselibrary.base.mvvm.BaseVMBindingActivity
import com.ellevan.baselibrary.widget.actionBar.ActionBarView
import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout
import com.ellevan.romance.R
import app.launch.PushCallback
import app.message.MessageAdapter
import app.message.MessageErrorHandler
import app.message.MessageResponseHandler
import app.request.ApiErrorCallback
import app.request.UnreadMessageFetch

class MessageActivity : BaseVMBindingActivity<MessageViewModel, PageListBinding>() {

    val adapter by lazy { MessageAdapter() }

    private companion object {
        const val INITIAL_POSITION = 0
    }


    override fun getLayoutId(): Int { return R.layout.activity_message }
    override val viewModelClass: Class<MessageViewModel> = MessageViewModel::class.java


    override fun changeActionBar(actionBar: ActionBarView?) {
        actionBar?.setMode(1)
        actionBar?.setTitle(R.string.str_message)
    }

    override fun initData() {
        mBinding.pslState.showLoading()
        loadMessages()
    }

    override fun initView() {
        mBinding.refresh.setColorSchemeResources(R.color.colorPrimary)
        mBinding.recycler.layoutManager = LinearLayoutManager(this)
        mBinding.recycler.adapter = adapter
    }

    override fun initListener() {
        // Because loadMessages keys off the adapter's first item, a pull after the first page asks
        // for older messages rather than reloading the newest.
        mBinding.refresh.setOnRefreshListener { initData() }
        mBinding.pslState.setOnPageStateClickListener(object : PageStateLayout.PageStateListener {
            override fun onDataErrorClick() { initData() }
            override fun onNetErrorClick() { initData() }
            override fun onEmptyClick() { initData() }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.messages.observe(this){ response ->
            mBinding.refresh.isRefreshing = false
            // An empty result only shows the failed state on the initial load; an empty later page
            // leaves the current list as it is and puts it back in view (the pull showed loading).
            if (response.msgs.isNullOrEmpty()){ if (response.isInitLoad){ mBinding.pslState.showError() } else { mBinding.pslState.showContent() } }
            else{
                mBinding.pslState.showContent()

                // Taken before add, so a zero size marks the first page that fills the list.
                val oldSize = adapter.getSize()

                adapter.add(response.msgs!!)
                // on the first page, jump to the newest message
                if (oldSize == 0){ mBinding.recycler.postDelayed({ mBinding.recycler.scrollToPosition(adapter.getSize() - 1) }, 100) }
            }

        }
    }


    fun loadMessages() {
        // time of the oldest loaded message, 0 for the first page
        val firstMessageTime = if (adapter.getSize() == 0) 0L else { if (adapter.getSize() > 0) adapter.getItem(0)?.time ?: 0L else 0L }
        val model = viewModel
        // The request, the response handler and the error handler all get the same
        // firstMessageTime, along with pageSize from the view model. For example, this is 0L with
        // an empty adapter, or item 0's time once messages are shown.
        model.trackJob(PushCallback.launchScoped(UnreadMessageFetch(7, firstMessageTime, model.pageSize, MessageResponseHandler(firstMessageTime, model)), ApiErrorCallback(MessageErrorHandler(model, firstMessageTime))))
    }
}
