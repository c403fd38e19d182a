/*
 * Runs a first-launch guide screen, with looping background music, that asks the user for a
 * display name and then lets them pick one of three stories. The view model drives the flow
 * through two LiveData values: a non-empty title starts the typed question sequence, and a posted
 * book detail opens the reader, or the main screen if the detail is null, and then finishes the
 * activity. Animations are chained through their end listeners, so each step starts only after the
 * previous one has finished. Inputs stay disabled until the step that needs them is reached.
 */
package com.ellevan.romance.ui.main

import app.account.UserSession
import analytics.Analytics
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.view.View
import android.view.ViewAnimationUtils
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.binding.EditProfileBindingBase
import callback.ErrorCallback
import callback.LoadDetailCallback
import callback.SaveNameCallback
import com.gyf.immersionbar.ImmersionBar
import com.ellevan.baselibrary.base.mvvm.BaseVMBindingActivity
import com.ellevan.romance.R
import com.ellevan.romance.ui.main.viewmodel.NewbieGuideViewModel
import com.ellevan.romance.utils.RouteUtils
import app.storage2.onClick
import app.ui3.CallbackAnimatorListener
import app.ui3.GuideScaleInListener
import app.ui3.GuideStartAction
import app.ui3.PivotListener
import app.ui3.TypewriterReceiver
import app.ui3.TypewriterSender
import app.launch.PushCallback
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import app.request.EditUserNameTask
import app.analytics.trackEvent
import app.util.ResourceHelper

class NewbieGuideActivity :
    BaseVMBindingActivity<NewbieGuideViewModel, EditProfileBindingBase>() {
    companion object {
        /**
         * On a cache hit the detail is posted straight away. On a miss it is loaded with a
         * callback, and the detail observer in initData does the navigation either way.
         */
        fun chooseStory(activity: NewbieGuideActivity, storyId: Int) {
            Analytics.logEvent("introduce_choose_story", mapOf("book_id" to storyId.toString()))
            Analytics.logEvent("read_click_story", mapOf("book_id" to storyId.toString(), "book_type" to "1"))
            val detail = activity.viewModel.bookCache[storyId]
            if (detail != null) {
                activity.viewModel.detail.postValue(detail)
            } else {
                activity.viewModel.loadBookDetail(storyId, LoadDetailCallback(activity.viewModel))
            }
        }


        // One coroutine feeds the characters into a channel, a second one collects them and calls end.
        fun typeText(activity: NewbieGuideActivity, text: String, end: () -> Unit) {
            // Channel() has no buffer, so each send suspends until the receiver takes that
            // character. Both coroutines run in lifecycleScope and are cancelled with the
            // activity.
            val items = text.toCharArray()
            val channel = Channel<Char>()
            activity.lifecycleScope.launch { TypewriterSender(items, channel) }
            activity.lifecycleScope.launch {
                TypewriterReceiver(channel, StringBuilder(), activity, end)
            }
        }


        /**
         * The flags exclude the chosen role from sliding. Roles 1 and 3 move left by their own
         * width and role 2 moves right. All the slides and a 1.0 to 1.1 scale of targetView run
         * together for 300 ms.
         */
        fun animateRoleSelect(
            activity: NewbieGuideActivity,
            targetView: View,
            slideRole1: Boolean = true,
            slideRole2: Boolean = true,
            slideRole3: Boolean = true,
            listener: ((Animator) -> Unit)? = null
        ) {
            val animes = arrayListOf<Animator>()
            if (slideRole1) {
                val anime = ObjectAnimator.ofFloat(activity.mBinding.vRole1, "translationX", 0f, -activity.mBinding.vRole1.width.toFloat())
                animes.add(anime)
            }
            if (slideRole2) {
                val anime = ObjectAnimator.ofFloat(activity.mBinding.vRole2, "translationX", 0f, activity.mBinding.vRole2.width.toFloat())
                animes.add(anime)
            }
            if (slideRole3) {
                val anime = ObjectAnimator.ofFloat(activity.mBinding.vRole3, "translationX", 0f, -activity.mBinding.vRole3.width.toFloat())
                animes.add(anime)
            }

            val scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1f, 1.1f)
            val scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1f, 1.1f)
            animes.add(scaleX)
            animes.add(scaleY)

            val animatorSet = AnimatorSet()
            animatorSet.duration = 300
            animatorSet.playTogether(animes)
            animatorSet.addListener(PivotListener(targetView))
            // The caller's listener is added after PivotListener, so both are attached to the same
            // set.
            listener?.let { animatorSet.addListener(CallbackAnimatorListener(it)) }
            animatorSet.start()
        }
    }

    /**
     * Created on first access and set to loop. onPause pauses it and onResume starts it again.
     */
    val mediaPlayer: MediaPlayer by lazy {
        MediaPlayer.create(this, R.raw.bg_music).apply { isLooping = true }
    }

    override val viewModelClass: Class<NewbieGuideViewModel> = NewbieGuideViewModel::class.java
    override fun getLayoutId() = R.layout.activity_newbie_guide

    override fun changeStatusBar() {
        // Makes the status bar transparent so the layout draws behind it.
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            init()
        }
    }

    override fun initData() {
        with(viewModel) {
            // Requests the details of the three stories that the role buttons offer, passing no
            // callback.
            loadBookDetail(13591, null)
            loadBookDetail(13715, null)
            loadBookDetail(13724, null)
        }
        // A null or empty title only re-enables the confirm button so the user can try again. Any
        // other value starts the question sequence with that name.
        viewModel.title.observe(this) { name ->
            if (name.isNullOrEmpty()) {
                mBinding.ivConfirm.isEnabled = true
            } else {
                showNameAsk(name)
            }
        }
        viewModel.detail.observe(this) { detail ->
            if (detail == null) {
                RouteUtils.startMain(this, -1)
            } else {
                RouteUtils.openReader(this, detail, true)
            }
            // The scale transition and finish() run for both destinations, so the guide never
            // stays in the back stack.
            overridePendingTransition(R.anim.n_scale_center_in, R.anim.n_scale_center_out)
            finish()
        }
    }

    override fun initView() {
        // Every input starts disabled. GuideStartAction receives control once the ask box has
        // faded and scaled in from 0 to 1.
        mBinding.vRole1.isEnabled = false
        mBinding.vRole2.isEnabled = false
        mBinding.vRole3.isEnabled = false
        mBinding.ivConfirm.isEnabled = false
        // The session's current user name is shown only as a hint, so an empty field still reads
        // as empty on confirm.
        mBinding.etName.hint = UserSession.userName
        mBinding.tvAskBox.text=""
        mBinding.tvAskBox.animateFadeScale(floatArrayOf(0f, 1f), GuideStartAction(this))
        trackEvent("guidepage_show", null)
    }



    override fun onDestroy() {
        mediaPlayer.stop()
        mediaPlayer.release()
        super.onDestroy()
    }
    override fun onPause() {
        mediaPlayer.pause()
        super.onPause()
    }
    override fun onResume() {
        super.onResume()
        // Lowers the music stream to a quarter of its maximum but never raises it. For example,
        // with a maximum of 15 the target is 15 / 4 = 3 by integer division, so a volume of 10
        // drops to 3 and a volume of 2 stays at 2.
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) // 获取最大音量
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) // 当前音量
        val targetVolume = maxVolume / 4
        if (currentVolume > targetVolume) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0)
        }
        mediaPlayer.start()

    }


    override fun initListener() {
        mBinding.ivConfirm.onClick {
            // Disabling the button first blocks a second submit while the rename is in flight. The
            // title observer turns it back on.
            it.isEnabled = false
            val text = mBinding.etName.text?.trim().toString()
            if (text.isNotEmpty()) {
                Analytics.logEvent("introduce_set_name", mapOf("name" to text))
                // The analytics value is "default" when the typed text equals the session name and
                // "customize" otherwise.
                trackEvent("guidename_set", listOf("customized" to (if (text == UserSession.userName) "default" else "customize")))
                val model = viewModel
                val scope = model.viewModelScope
                val onSuccess = SaveNameCallback(model, text)
                // A failed rename posts a null title, which turns the confirm button back on.
                val onError = ErrorCallback<String> { model.title.postValue(it) }
                // The launched job is handed to the view model to track, and it runs in the view
                // model's scope rather than the activity's.
                model.trackJob(
                    PushCallback.launchScoped(
                        EditUserNameTask(onSuccess, text),
                        onError,
                        scope = scope
                    )
                )
            } else {
                // An empty field skips the rename and goes straight to the question, which then
                // uses the fixed fallback name.
                showNameAsk(null)
            }
        }
        mBinding.vRole1.onClick {
            // Each role disables itself before animating so a second tap cannot start a second
            // selection.
            it.isEnabled = false
            animateRoleSelect(this, mBinding.ivAvatar1, slideRole1 = false, listener = { chooseStory(this, 13591) })
            trackEvent("guidebook_choose", listOf("bookid" to 13591))

        }
        mBinding.vRole2.onClick {
            it.isEnabled = false
            animateRoleSelect(this, mBinding.ivAvatar2, slideRole2 = false, listener = {
                chooseStory(this, 13715)
                trackEvent("guidebook_choose", listOf("bookid" to 13715))
            })
        }
        mBinding.vRole3.onClick {
            it.isEnabled = false
            animateRoleSelect(this, mBinding.ivAvatar3, slideRole3 = false, listener = {
                chooseStory(this, 13724)
                trackEvent("guidebook_choose", listOf("bookid" to 13724))
            })

        }

    }

    /**
     * Scale and alpha share the same value array, so floatArrayOf(0f, 1f) grows and fades the view
     * in while (1f, 0f) shrinks and fades it out. The pivot sits 60 dp from the left on the top
     * edge. The listener is forwarded only from onAnimationEnd.
     */
    fun View.animateFadeScale(vf: FloatArray, listener: (Animator) -> Unit) {
        pivotX = ResourceHelper.dipToPx(60f)
        pivotY = 0f
        val x2 = ObjectAnimator.ofFloat(this, "scaleX", *vf)
        val y2 = ObjectAnimator.ofFloat(this, "scaleY", *vf)
        val vt = ObjectAnimator.ofFloat(this, "alpha", *vf)
        AnimatorSet().apply {
            duration = 400
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    listener.invoke(animation)
                }

                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            playTogether(x2, y2, vt)
            start()
        }
    }

    fun showNameAsk(text: String?) {
        mBinding.tvAskBox.text=""
        // Hides the name box, locks its inputs, shows the ask box and types the question. It then
        // fades the ask box out and closes the content.
        mBinding.vNameAskBox.animateFadeScale(floatArrayOf(1f, 0f)) {
            mBinding.etName.isEnabled = false
            mBinding.ivConfirm.isEnabled = false
            mBinding.tvAskBox.animateFadeScale(floatArrayOf(0f, 1f)) {
                // With a null or empty argument the greeting uses "My Love". Otherwise it uses the
                // session's user name.
                val name = if (text.isNullOrEmpty()) "My Love" else UserSession.userName
                mBinding.tvAskText.text = ResourceHelper.getString(R.string.newbie_question1).format(name)
                typeText(this, ResourceHelper.getString(R.string.newbie_question1).format(name)){
                    mBinding.tvAskBox.animateFadeScale(floatArrayOf(1f, 0f)) {
                        // createCircularReveal throws on a detached view, so the closing step is
                        // skipped if the activity has already left the window.
                        if (mBinding.vContent.isAttachedToWindow) {
                            // Move the owner avatar onto the guide avatar, then close the content with a circular reveal
                            val radius = mBinding.ivOwnerAvatar.width / 2f
                            val loadLocation = IntArray(2)
                            val positionLocation = IntArray(2)
                            mBinding.vAvatarGuide.getLocationOnScreen(loadLocation)
                            mBinding.ivOwnerAvatar.getLocationOnScreen(positionLocation)
                            val startX = loadLocation[0]
                            val startY = loadLocation[1]
                            // Moves the owner avatar so its top-left sits one radius up and left
                            // of the guide avatar's screen position. For example, with the guide
                            // at x 300, the owner at x 100 and width 80 (radius 40), the result is
                            // 300 - 40 - 100 = 160.
                            mBinding.ivOwnerAvatar.translationX = startX - radius - positionLocation[0]
                            // The vertical offset uses the same formula, then moves up a further
                            // 12.5 dp.
                            mBinding.ivOwnerAvatar.translationY = startY - radius - positionLocation[1] - ResourceHelper.dipToPx(12.5f)

                            // Pivoting at (radius, radius) makes the 2.5x scale grow around that
                            // point instead of the top-left corner.
                            mBinding.ivOwnerAvatar.pivotX = radius
                            mBinding.ivOwnerAvatar.pivotY = radius
                            mBinding.ivOwnerAvatar.scaleX = 2.5f
                            mBinding.ivOwnerAvatar.scaleY = 2.5f

                            // Starting at the larger side length lets the reveal shrink from a
                            // circle that covers the content down to nothing at the guide avatar's
                            // position.
                            val radius2 = mBinding.vContent.width.coerceAtLeast(mBinding.vContent.height).toFloat()
                            val creator = ViewAnimationUtils.createCircularReveal(mBinding.vContent, startX, startY, radius2, 0f)

                            creator.duration = 650
                            // GuideScaleInListener is attached before start() so it observes the
                            // whole 650 ms reveal.
                            creator.addListener(GuideScaleInListener(this))
                            creator.start()
                        }
                    }
                }

            }
        }
    }

}
