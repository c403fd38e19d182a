/*
 * Shows a dialog that asks the user to log in with Facebook or Google, with a message that can
 * carry two highlighted, clickable links, and closes itself once UserViewModel reports a result.
 * initView registers the Facebook callback, builds the Google sign-in client, wires the buttons
 * and logs the show events. Every activity result is first handed to the Facebook CallbackManager;
 * results carrying requestCode are then read as a Google account and passed to
 * UserViewModel.loginWithGoogle. observeViewModel dismisses the dialog on any login state or
 * loading value, and for states 5 and 6 also routes with a success message and logs the login
 * type.
 */
package com.ellevan.romance.ui.login

import android.content.DialogInterface
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import app.analytics.trackEvent
import app.binding.CardActionsBinding
import app.profile.upload.DismissDialogClick
import app.profile.upload.FacebookLoginCallback
import app.profile.upload.FacebookLoginClick
import app.profile.upload.GoogleLoginClick
import app.profile.upload.PrivacyPolicyLinkSpan
import app.profile.upload.TermsOfServiceLinkSpan
import app.ui.setDebouncedClick
import app.util.ResourceHelper
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.ellevan.baselibrary.base.mvvm.BaseVMBindingDialog
import com.ellevan.romance.R
import com.ellevan.romance.utils.RouteUtils
import analytics.Analytics

class LoginTypeDialog: BaseVMBindingDialog<UserViewModel, CardActionsBinding>() {

    companion object {
        const val defaultState = 0
    }

    // Properties
    var titleResId = R.string.login_required_title
    /**
     * Only this default message gets the coloured, clickable spans in initView; any other resource
     * is shown as plain text.
     */
    var messageResId = R.string.login_required_message

    override val viewModelClass: Class<UserViewModel> = UserViewModel::class.java

    val loginManager: LoginManager by lazy {
        LoginManager.getInstance()
    }

    /**
     * This same instance is registered with LoginManager in initView and fed every result in
     * onActivityResult, so Facebook results reach FacebookLoginCallback.
     */
    val callbackManager: CallbackManager by lazy {
        CallbackManager.Factory.create()
    }

    val permissions = arrayListOf("email", "public_profile")

    /**
     * Assigned in initView; reading it before initView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var googleSignInClient: GoogleSignInClient

    /**
     * onActivityResult reads only results with this code as Google sign-in; all others go to
     * super.
     */
    val requestCode = 127

    // Lifecycle Methods
    override fun initView(view: View) {
        // Initialize
        loginManager.registerCallback(
            callbackManager, FacebookLoginCallback(this)
        )

        // Google sign in client
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(ResourceHelper.getString(R.string.default_web_client_id)) // Request token for verification
                .requestEmail() // Request user's email
                .build()

        // The options ask for an ID token for the web client id and for the email;
        // onActivityResult rejects an account whose ID token or id is empty.
        googleSignInClient = GoogleSignIn.getClient(requireContext(), gso)

        // Title
        binding.titleText.text = ResourceHelper.getString(titleResId)

        // The check compares resource ids, so a caller who sets messageResId to any other string
        // gets no links.
        if (messageResId == R.string.login_required_message) {
            // Create a SpannableString
            val spannableString = SpannableString(ResourceHelper.getString(R.string.login_required_message))

            // Highlight the first link
            val highlightColor1 = ResourceHelper.getColor(R.color.bg_blue_469FFC)

            // Colour and click spans both cover 25..39 and 44..58.
            // Editing the message text means moving all four ranges.
            spannableString.setSpan(
                ForegroundColorSpan(highlightColor1),
                25,
                39,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // Highlight the second link
            val highlightColor2 = ResourceHelper.getColor(R.color.bg_blue_469FFC)

            // Both colour spans use the same colour; the click spans set below cover the same two
            // ranges.
            spannableString.setSpan(
                ForegroundColorSpan(highlightColor2),
                44,
                58,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // Add click events for "Privacy Policy"
            spannableString.setSpan(
                PrivacyPolicyLinkSpan(this),
                25,
                39,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // Add click events for "Terms of Service"
            spannableString.setSpan(
                TermsOfServiceLinkSpan(this),
                44,
                58,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // Set the LinkMovementMethod to make TextView clickable
            binding.subtitleText.movementMethod = LinkMovementMethod.getInstance()

            // Set background color of clicked text to transparent
            binding.subtitleText.highlightColor = ResourceHelper.getColor(R.color.transparent)

            // Set the Spannable text to the TextView
            binding.subtitleText.text = spannableString
        } else {
            // Message
            binding.subtitleText.text = ResourceHelper.getString(messageResId)
        }

        // Dismiss icon
        binding.icon.setDebouncedClick(ResourceHelper.dpToPx(10), DismissDialogClick(this))

        // Login buttons
        binding.primaryButton.setDebouncedClick(onClick = FacebookLoginClick(this))
        // The primary button starts Facebook login and the secondary button starts Google login,
        // each through a debounced click.
        binding.secondaryButton.setDebouncedClick(onClick = GoogleLoginClick(this))

        // Track mypage click login option dialog
        Analytics.logEvent("mypage_click_login", null)
        // Both events are logged each time initView runs, so each showing of the dialog counts
        // once.
        trackEvent("loginwindow_show", null)
    }

    /**
     * Every emitted login state first dismisses the dialog, whatever its value; only 5 and 6 then
     * route and log, so a failure value such as 2 just closes it.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        // Login success
        viewModel.stateLiveData2.observe(viewLifecycleOwner) { loginState ->
            dismiss()

            when (loginState) {
                // 5 is read as a Facebook success: it routes with target 1 and the login_success
                // text formatted with the Facebook type name.
                5 -> {
                    RouteUtils.route(
                        binding.root.context, 1, String.format(
                            ResourceHelper.getString(R.string.login_success), ResourceHelper.getString(R.string.login_type_FB)
                        )
                    )
                    // The replace turns "loginwindow_login_success" into
                    // "loginwindowlogin_success", the same event name as in the Google branch;
                    // only the type parameter, FB or GG, tells them apart.
                    trackEvent(
                        "loginwindow_login_success".replace("_login_", "login_"), listOf(
                            "type" to "FB"
                        )
                    )
                }
                // 6 is posted by loginWithGoogle on success and routes with the Google type name.
                6 -> {
                    RouteUtils.route(
                        binding.root.context, 1, String.format(
                            ResourceHelper.getString(R.string.login_success), ResourceHelper.getString(R.string.login_type_GG)
                        )
                    )
                    trackEvent(
                        "loginwindowlogin_success", listOf(
                            "type" to "GG"
                        )
                    )
                }
            }
        }

        // Any posted value, true or false, closes the dialog.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            dismiss()
        }
    }

    override fun getRootViews() = arrayOf<View>(binding.frame)

    override fun getContentViews() = arrayOf<View>(binding.container)

    override fun getLayoutId() = R.layout.dialog_login_type

    // Callbacks

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The manager is called before the request code is checked, so Facebook results are
        // handled even though they then fall through to super.
        callbackManager.onActivityResult(requestCode, resultCode, data)

        if (requestCode == this.requestCode) {
            // getResult below throws ApiException when sign-in failed, so the catch handles both
            // failure and cancellation.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // Google Sign In was successful
                val account = task.getResult(ApiException::class.java)
                // Each account field is read with ?., so a null account leaves all of them null
                // and fails the empty check below.
                val idToken = account?.idToken
                val googleUserId = account?.id
                val email = account?.email    // Optional
                val avatarUrl = account?.photoUrl?.toString() // Optional
                val userName = account?.displayName // Optional

                // Only the ID token and the Google id are required; email, photo URL and display
                // name may be null and are passed on as they are.
                if (idToken.isNullOrEmpty() || googleUserId.isNullOrEmpty()) {
                    ResourceHelper.showResToast(R.string.error_login_failed)
                    showLoading(false) // Hide loading
                } else {
                    // Log in with the Google account
                    viewModel.loginWithGoogle(googleUserId, idToken, email, avatarUrl, userName)
                }
            } catch (e: ApiException) {
                // Google Sign In failed, display an error message
                showLoading(false)

                val errorMsg = GoogleSignInStatusCodes.getStatusCodeString(e.statusCode)

                // Status 12501 shows the cancelled-login toast; any other status prints the stack
                // trace and shows the exception message, or nothing if it has none.
                if (e.statusCode == 12501) {
                    ResourceHelper.showResToast(R.string.error_login_cancelled)
                } else {
                    e.printStackTrace()
                    e.message?.let { ResourceHelper.showToast(it) }
                }
            }
        } else {
            // Reached only for results whose code differs from requestCode.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Logged on every dismissal, including those made by the observers after a login result.
        trackEvent("loginwindow_close", null)
    }
}
