package com.ellevan.romance.ui.community.task

import app.account.UserSession
import android.view.View
import androidx.lifecycle.viewModelScope
import com.ellevan.baselibrary.base.mvvm.BaseVMBindingDialog
import com.ellevan.romance.R
import com.ellevan.romance.databean.SignCfgResponse
import app.storage2.KvStore
import app.storage2.onClick
import app.binding.RecyclerPageBinding
import app.launch.PushCallback
import app.observers.MultiplexObserver
import app.request.ApiErrorCallback
import app.request.SignConfigLoader
import app.request.SignInRequest
import app.community.signin.SignConfigObserver
import app.community.signin.SignInAdapter
import app.community.signin.SignResultObserver
import app.analytics.trackEvent

/**
 * A dialog fragment for the sign-in feature.
 *
 * This class manages the lifecycle of the sign-in dialog, including data fetching,
 * UI updates, and user interactions. It uses a ViewModel to handle data logic and
 * extends [BaseVMBindingDialog] for standard dialog setup and view binding.
 */
class SignInDialog : BaseVMBindingDialog<SignInViewModel, RecyclerPageBinding>() {

    /**
     * Specifies the ViewModel class associated with this dialog.
     */
    override val viewModelClass: Class<SignInViewModel>
        get() = SignInViewModel::class.java

    /**
     * Provides the layout resource ID for the dialog's view.
     */
    override fun getLayoutId(): Int =
        R.layout.dialog_sign_in

    /**
     * Lazily initializes the adapter for the RecyclerView that displays sign-in data.
     * This ensures the adapter is created only when it's first accessed.
     */
    val adapter: SignInAdapter by lazy {
        SignInAdapter()
    }

    /**
     * Returns the views that close the dialog when clicked.
     */
    override fun getRootViews(): Array<View> {
        // Only ivClose dismisses the dialog through the base class close handling.
        return arrayOf(binding.ivClose)
    }

    /**
     * Returns the root views of the dialog's layout.
     */
    override fun getContentViews(): Array<View> {
        return arrayOf(binding.rootLayout)
    }

    /**
     * Initializes the views within the dialog.
     * This method sets up the RecyclerView, click listeners, and initial UI state.
     *
     * @param view The root view of the dialog's layout.
     */
    override fun initView(view: View) {
        // Set a click listener on the sign-in button to trigger the sign-in action.
        binding.ivCollect.onClick {
            // The button stays clickable until bindSignData disables it, so repeated taps before a
            // response each launch a separate sign-in request.
            val model = viewModel
            // The job is registered on the ViewModel and launched in viewModelScope, so the
            // request outlives a configuration change of the dialog but not the ViewModel itself.
            model.trackJob(
                PushCallback.launchScoped(
                    SignInRequest(SignResultObserver(model)),
                    ApiErrorCallback(null),
                    scope = model.viewModelScope
                )
            )
        }

        // Configure the RecyclerView.
        binding.itemList.adapter = adapter

        // Log analytics event when the dialog is shown.
        trackEvent("7daylogin_show", null)
    }

    /**
     * Loads the initial data required for the dialog.
     * It first attempts to retrieve sign-in configuration from a local cache.
     * If the cache is not available, it requests the data.
     */
    override fun onViewBound(view: View) {
        // Try to get cached sign-in data from the local store.
        val signBean = KvStore.getInstance().getObject(
            "KEY_USER_SIGN_IN_DATA",
            SignCfgResponse::class.java,
            UserSession.getMmkv()
        )

        // If cached data exists, bind it to the UI. Otherwise, fetch fresh data.
        if (signBean != null) {
            // Cached data is bound without any request, so a stale cache is shown as is until
            // signData is posted again through the ViewModel.
            bindSignData(signBean)
        } else {
            // Only this branch requests the configuration; its result reaches the UI through
            // signData in observeViewModel, not by return value.
            val model = viewModel
            model.trackJob(
                PushCallback.launchScoped(
                    { SignConfigLoader().loadSignConfig(SignConfigObserver(model)) },
                    ApiErrorCallback(null),
                    scope = model.viewModelScope
                )
            )
        }
    }

    /**
     * Sets up observers for LiveData from the ViewModel.
     * This allows the UI to react to data changes from the ViewModel in a lifecycle-aware manner.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        // Observe the sign-in data and update the UI when it changes.
        viewModel.signData.observe(this) {
            // A null value posted to signData is ignored, leaving the list and button in their
            // previous state.
            it?.apply {
                bindSignData(it)
            }
        }

        // Observe refresh events.
        viewModel.refreshEvent.observe(this, MultiplexObserver(this, 1))
    }

    /**
     * Populates the dialog's UI with the sign-in data.
     *
     * @param response The [SignCfgResponse] object containing the sign-in configuration and status.
     */
    private fun bindSignData(response: SignCfgResponse) {
        // Set the sign-in items in the RecyclerView's adapter.
        adapter.setItems(response.sign_datas)

        // Update the sign-in button's state based on whether the user has signed in today.
        if (response.sign_today) {
            // 122 of 255 is roughly half opacity; the button is also disabled so the dimmed look
            // matches its behaviour.
            binding.ivCollect.imageAlpha = 122 // Makes the button look disabled.
            binding.ivCollect.isEnabled = false
        } else {
            // Both branches set alpha and enabled state, so a rebind after signing in cannot leave
            // the button half updated.
            binding.ivCollect.imageAlpha = 255 // Restores the button's original appearance.
            binding.ivCollect.isEnabled = true
        }
    }
}
