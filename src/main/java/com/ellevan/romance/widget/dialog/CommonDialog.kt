/*
 * Builds a centred alert dialog from an optional title, message and two button texts held in
 * private fields, which a companion factory fills on a fresh instance. BaseDialog takes the layout
 * from getLayoutId and calls initView, where each text field decides whether its view is shown or
 * hidden. Styling fields left at -1 keep the layout's defaults. Hiding one button gives the
 * remaining one 38 dp side margins. Button taps go to ConfirmClickListener and CancelClickListener
 * with this dialog, a tap on the empty area goes to DismissClickListener, and the two listener
 * lambdas are public fields set by the factory.
 */
package com.ellevan.romance.widget.dialog

import android.graphics.Color
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.util.ResourceHelper
import app.widget.listeners.CancelClickListener
import app.widget.listeners.ConfirmClickListener
import ui.listeners.DismissClickListener
import com.ellevan.baselibrary.base.BaseDialog
import com.ellevan.romance.R
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 可自定义的基本简单对话框
 */
class CommonDialog : BaseDialog() {

    //上方标题，默认为空
    private var title: String? = null

    //中间文本
    private var message: SpannableString? = null

    //积极按钮文本
    private var positiveText: String? = null

    //否定按钮文本
    private var negativeText: String? = null

    //积极的点击事件
    var positiveListener: ((CommonDialog) -> Unit)? = null

    //负面点击事件
    var negativeListener: ((CommonDialog) -> Unit)? = null

    //消息文本对齐
    private var messageGravity: Int = -1

    //消息文本字体大小（sp单位）
    private var messageTextSize: Int = -1

    //信息文本行距
    private var messageLineSpacing: Int = -1

    //负面按钮背景资源
    private var negativeBackground: Int = -1

    //积极按钮背景资源
    private var positiveBackground: Int = -1

    override fun getLayoutId(): Int {
        return R.layout.dialog_layout_alert_center
    }

    /**
     * Every id looked up here must exist in the layout, because the !! makes a missing one throw.
     */
    override fun initView(view: View) {
        //标题
        val tvTitle = view.findViewById<TextView>(R.id.tv_dialog_title)!!
        //文本
        val tvMessage = view.findViewById<TextView>(R.id.tv_dialog_message)!!
        //积极的
        val tvPositive = view.findViewById<TextView>(R.id.tv_action_left)!!
        //消极的
        val tvNegative = view.findViewById<TextView>(R.id.tv_action_right)!!
        //空白区域
        view.findViewById<FrameLayout>(R.id.layout_empty)!!.setOnClickListener(DismissClickListener(this))

        //设置标题文本
        if (TextUtils.isEmpty(title)) {
            // TextUtils.isEmpty treats null and an empty string alike, so either one hides the
            // title.
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        }

        //设置消息文本
        if (TextUtils.isEmpty(message)) {
            tvMessage.visibility = View.GONE
        } else {
            tvMessage.visibility = View.VISIBLE
            // LinkMovementMethod lets clickable spans in the message respond to taps, and the
            // white highlight colour sets how a pressed link is drawn.
            tvMessage.movementMethod = LinkMovementMethod.getInstance()
            tvMessage.highlightColor = Color.WHITE

            tvMessage.text = message
        }

        //设置确认按钮文本
        if (TextUtils.isEmpty(positiveText)) {
            tvPositive.visibility = View.GONE
            // With no positive text, the negative button stands alone and gets 38 dp side margins.
            setMargin(tvNegative)
        } else {
            tvPositive.visibility = View.VISIBLE
            tvPositive.text = positiveText
        }

        //set dismiss button text
        if (TextUtils.isEmpty(negativeText)) {
            tvNegative.visibility = View.GONE
            // With no negative text, the positive button stands alone and gets the same 38 dp side
            // margins.
            setMargin(tvPositive)
        } else {
            tvNegative.visibility = View.VISIBLE
            tvNegative.text = negativeText
        }

        //set up positive button background resource
        if (positiveBackground != -1) {
            // -1 is the unset marker for the styling fields, and any other value is used as a
            // drawable resource id.
            tvPositive.setBackgroundResource(positiveBackground)
        }

        //设置负面按钮背景资源
        if (negativeBackground != -1) {
            tvNegative.setBackgroundResource(negativeBackground)
        }

        // 设置消息文本对齐
        if (messageGravity != -1) {
            // The gravity is applied only when a value other than -1 was set.
            tvMessage.gravity = messageGravity

        }

        //屏幕适配
        if (messageTextSize != -1) {
            // Converts sp to pixels with AutoSizeUtils and sets the size in px, so it follows that
            // library's scaling rather than the system's.
            tvMessage.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                AutoSizeUtils.sp2px(requireContext(), messageTextSize).toFloat()
            )

        }

        //设置行距
        if (messageLineSpacing != -1) {
            // setLineSpacing adds extra space to the font's own line height, so the extra is the
            // target height minus that height; for example, a target of 60 px with a 42 px font
            // height adds 18 px, and a target below the font height gives a negative extra that
            // shrinks the lines.
            val height = tvMessage.paint.getFontMetricsInt(null)
            tvMessage.setLineSpacing(
                AutoSizeUtils.dp2px(requireContext(), messageLineSpacing) - height.toFloat(),
                1f
            )

        }

        //积极的按钮单击侦听器。
        tvPositive.setOnClickListener(ConfirmClickListener(this))

        //负面按钮单击监听器
        tvNegative.setOnClickListener(CancelClickListener(this))
    }

    /**
     * Applies only when the view's params are LinearLayout.LayoutParams; a null view or any other
     * params type is skipped.
     */
    private fun setMargin(view: TextView?) {
        (view?.layoutParams as? LinearLayout.LayoutParams)?.setMargins(
            ResourceHelper.dpToPx(38),
            0,
            ResourceHelper.dpToPx(38),
            0
        )
    }

    /**
     * 工厂方法。
     */
    companion object CommonDialogFactory {

        /**
         * Fields are set on the new instance before it is shown, so initView reads them when the
         * view is built.
         */
        fun create(
            title: String? = null,
            message: SpannableString? = null,
            positiveText: String? = null,
            negativeText: String? = null,
            positiveListener: ((CommonDialog) -> Unit)? = null,
            negativeListener: ((CommonDialog) -> Unit)? = null
        ): CommonDialog {
            // also returns the new instance once its fields are filled.
            return CommonDialog().also {
                it.title = title
                it.message = message
                it.positiveText = positiveText
                it.negativeText = negativeText
                it.positiveListener = positiveListener
                it.negativeListener = negativeListener
            }
        }

        fun createWithText(
            title: String? = null,
            text: String? = null,
            positiveText: String? = null,
            negativeText: String? = null,
            positiveListener: ((CommonDialog) -> Unit)? = null,
            negativeListener: ((CommonDialog) -> Unit)? = null
        ): CommonDialog {
            return CommonDialog().also {
                it.title = title
                // Wraps plain text in a SpannableString so both factories feed the same message
                // field; null stays null and hides the message.
                it.message = if (text != null) SpannableString(text) else null
                it.positiveText = positiveText
                it.negativeText = negativeText
                it.positiveListener = positiveListener
                it.negativeListener = negativeListener
            }
        }
    }

}
