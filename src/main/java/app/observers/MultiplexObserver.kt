/*
 * For sign-in results, the observer refreshes currency, reloads the sign-in config in a scoped
 * launch and tries today's reward animation before the dialog closes. For chapter status in the
 * reader, it sets the footer text, finishes the activity, loads the chapter or offers a retry
 * dialog, depending on the status code.
 */
package app.observers

import androidx.lifecycle.Observer
import app.account.UserSession
import app.binding.GameViewBinding
import app.community.signin.IsTodayPredicate
import app.community.signin.SignInBaseViewHolder
import app.community.signin.SignInDismissListener
import app.launch.PushCallback
import app.request.ApiErrorCallback
import app.request.SignConfigLoader
import app.util.ResourceHelper
import com.ellevan.baselibrary.base.mvvm.BaseVMBindingActivity
import com.ellevan.romance.R
import com.ellevan.romance.databean.NovelUpdateStatus
import com.ellevan.romance.ui.community.task.SignInDialog
import com.ellevan.romance.ui.reading.visual.PrireLinReadingActivity
import com.ellevan.romance.widget.dialog.CommonDialog
import prirelin.ChapterRetryHandler
import prirelin.CloseDialogHandler

/**
 * Routes one LiveData emission by type: 0 toggles an activity loading dialog, 1 handles a sign-in
 * result on a SignInDialog, any other value handles a chapter status on a
 * PrireLinReadingActivity. The target must match the type or the cast throws.
 */
class MultiplexObserver(private val target: Any, private val type: Int) :
    Observer<Any?> {


    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                (target as BaseVMBindingActivity<*, *>).showLoadingDialog(t as Boolean)
            }

            1 -> {
                val dialog = target as SignInDialog
                // This runs on every emission before the animation, and the emitted value itself
                // is never read in this branch.
                UserSession.refreshCurrency()
                PushCallback.launchScoped(
                    { SignConfigLoader().loadSignConfig(null) },
                    ApiErrorCallback(null)
                )


                //播放动画然后关闭弹窗
                val index = dialog.adapter.indexOfFirst(IsTodayPredicate)
                // indexOfFirst gives -1 when no item matches, and getChildAt returns null for an
                // index out of range, so the dialog is then just dismissed.
                val view = dialog.binding.itemList.getChildAt(index)
                var aniB = false
                if (view != null) {
                    val signInBaseViewHolder =
                        dialog.binding.itemList.getChildViewHolder(view) as? SignInBaseViewHolder
                    // aniB is true only when the holder is a SignInBaseViewHolder and
                    // playRewardAnimation returns true; the dialog is then handed to
                    // SignInDismissListener and the direct dismiss below is skipped.
                    aniB = signInBaseViewHolder?.playRewardAnimation(SignInDismissListener(dialog)) == true
                }
                if (!aniB) {
                    dialog.dismiss()
                }
            }

            else -> {
                val activity = target as PrireLinReadingActivity
                // The value must be a NovelUpdateStatus; statuses not listed below do nothing.
                val status = (t as NovelUpdateStatus).status
                when (status) {
                    -2 -> {
                        (activity.mBinding as GameViewBinding).footerText.text =
                            ResourceHelper.getString(R.string.download_slow)
                    }


                    1, 2 -> {
                        // Statuses 1 and 2 both close the reader.
                        activity.finish()
                    }

                    0 -> {
                        val rootPath = t.resourcePath
                        // A null or empty resourcePath also closes the reader; otherwise
                        // chapterIndex and rootPath are set before loadGameIfReady is called.
                        if (rootPath.isNullOrEmpty()) {
                            activity.finish()
                        } else {
                            activity.chapterIndex = t.chapterIndex
                            activity.rootPath = t.resourcePath
                            activity.loadGameIfReady()
                        }
                    }

                    -1 -> {
                        // The chapter index is kept so that the retry handler gets the chapter
                        // that failed, while the negative button goes to CloseDialogHandler.
                        val chapter = t.chapterIndex
                        CommonDialog.createWithText(
                            text = ResourceHelper.getString(R.string.network_error),
                            positiveText = ResourceHelper.getString(R.string.retry),
                            negativeText = ResourceHelper.getString(R.string.quit),
                            positiveListener = ChapterRetryHandler(activity, chapter),
                            negativeListener = CloseDialogHandler(activity)
                        ).showSafely(activity.supportFragmentManager)
                    }
                }
            }
        }
    }
}
