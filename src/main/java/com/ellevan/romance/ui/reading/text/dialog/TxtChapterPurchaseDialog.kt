/*
 * Bottom-docked dialog that offers to unlock one chapter with the user's balance. The caller must
 * set chapterData, and usually bookId, before the dialog's views are created. If chapterData is
 * null, initView dismisses the dialog and returns early. Otherwise it fills in the title and
 * prices, runs refreshPurchaseState to choose between the unlock view and the recharge view, wires
 * both clicks, subscribes a CurrencyChangeObserver to UserCurrencyChangeEvent for the dialog's
 * lifetime, and logs a view event. A back press is reported as a PurchaseDialogBackPressEvent on
 * FlowBus.
 */
package com.ellevan.romance.ui.reading.text.dialog

import app.account.UserSession
import analytics.Analytics
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.storage2.ViewClickUtils
import com.ellevan.baselibrary.base.binding.BaseBindingDialog
import com.ellevan.romance.R
import com.ellevan.romance.databean.Chapter
import com.ellevan.romance.databean.event.PurchaseDialogBackPressEvent
import com.ellevan.romance.databean.event.UserCurrencyChangeEvent
import com.ellevan.romance.utils.FlowBus
import app.binding.CurrencyButtonBaseBinding
import app.reader.CurrencyChangeObserver
import app.reader.RechargeClickListener
import app.reader.UnlockClickListener
import app.ui.setVisible
import app.ui.updateWindowParams

class TxtChapterPurchaseDialog :
    BaseBindingDialog<CurrencyButtonBaseBinding>() {

    override fun getLayoutId(): Int = R.layout.dialog_txt_chapter_purchase

    /**
     * This is assigned only in initView from chapterData. Calling refreshPurchaseState before that
     * point throws, because the lateinit field is still unset.
     */
    lateinit var theChapter: Chapter

    /**
     * The default of -1 reaches the analytics book_id unchanged if the caller never sets it.
     */
    var bookId: Int = -1
    var chapterData: Chapter? = null
    var onPurchaseListener: ((Int) -> Unit)? = null

    override fun initView(view: View) {

        // ① 获取当前章节信息，没有则关闭弹窗
        theChapter = chapterData ?: run {
            // The early return ends initView right after dismiss, so no binding, click or bus
            // wiring happens for a dialog without a chapter.
            dismiss()
            return
        }

        // ② 设置章节标题
        binding.subtitle.text = theChapter.title

        // ③ 设置折扣后的价格
        if (theChapter.discount_cost == theChapter.cost) {
            binding.centerLineText.setVisible(false)
            binding.caption.text = "${theChapter.discount_cost}"
        } else {
            binding.centerLineText.setVisible(true)
            binding.centerLineText.text = "${theChapter.cost}"
            binding.caption.text = "${theChapter.discount_cost}"
        }

        // ④ 刷新余额与按钮状态
        refreshPurchaseState()

        // ⑤ 设置解锁按钮点击
        ViewClickUtils.onClick(
            binding.linear,
            block = UnlockClickListener(this)
        )

        // ⑥ 设置充值按钮点击
        ViewClickUtils.onClick(
            binding.title,
            block = RechargeClickListener(this)
        )

        // ⑦ 监听用户货币变化
        FlowBus.getOrCreateEventBus(UserCurrencyChangeEvent::class.java).observe(
            this,
            CurrencyChangeObserver(this)
        )

        // This is reached only when a chapter was supplied. book_type is always sent as "2", and
        // the index comes from theChapter.
        Analytics.logEvent(
            "recharge_view_pop",
            mapOf(
                "book_id" to "${this.bookId}",
                "chapter_index" to "${theChapter.index}",
                "book_type" to "2"
            )
        )
    }

    /**
     * 刷新购买状态
     */
    fun refreshPurchaseState() {
        // Only amountOfPropTwo is compared with the price. amountOfPropZero is displayed on
        // secondButton but does not affect which view is shown.
        val currencyOne = UserSession.amountOfPropTwo
        binding.firstButton.setValue(currencyOne)
        binding.secondButton.setValue(UserSession.amountOfPropZero)

        // The comparison uses the price charged, discount_cost: with cost 50, discount 30 and
        // balance 40, the balance is enough.
        if (currencyOne < theChapter.discount_cost) {
            // When the balance is too low the recharge view (title) is shown and the unlock view
            // (linear) hidden, otherwise the reverse.
            binding.title.setVisible(true)
            binding.linear.setVisible(false)
        } else {
            binding.title.setVisible(false)
            binding.linear.setVisible(true)
        }
    }

    /**
     * The enter and exit animations play on binding.relative, the view returned by
     * getAnimatedView.
     */
    override fun getEnterAnimation(): Animation {
        return AnimationUtils.loadAnimation(requireContext(), R.anim.anim_bottom_enter)
    }

    override fun getExitAnimation(): Animation {
        return AnimationUtils.loadAnimation(requireContext(), R.anim.anim_bottom_exit)
    }

    override fun getAnimatedView(): View {
        return binding.relative
    }

    /**
     * A dim amount of 0 leaves the content behind the dialog undarkened.
     */
    override fun getDimAmount(): Float = 0f

    override fun getRootViews(): Array<View>? = arrayOf(binding.relative)

    override fun applyWindowStyle(window: Window?) {
        window?.updateWindowParams {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
            // FLAG_NOT_TOUCH_MODAL lets touches outside this bottom window pass to the window
            // behind it, so the screen behind stays usable while the dialog is open.
            flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        }
    }

    /**
     * This override only posts the event; it does not call dismiss.
     */
    override fun dismissOnBack() {
        FlowBus.post(PurchaseDialogBackPressEvent())
    }
}
