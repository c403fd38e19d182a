/*
 * Toast-like label for a consumption result. showResult adds this view directly to the window
 * manager as a 240×36dp application window anchored bottom-start, then sets text of the form
 * "message. [key] -count" with the placeholder covered by an icon. After two seconds it fades out
 * through KeyConsumeHideListener, and detaching from the window cancels a pending fade.
 */
package com.ellevan.romance.widget

import android.content.Context
import android.graphics.PixelFormat
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import app.widget.callbacks.KeyConsumeHideListener
import com.ellevan.romance.R
import com.ellevan.romance.databean.ConsumeResult
import app.widget.callbacks.ImageTextSpan
import app.util.ResourceHelper

class KeyConsumeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    init {
        setTextColor(ResourceHelper.getColor(R.color.colorWhite))
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.bg_5253dd_40_r20)
    }


    fun showResult(result: ConsumeResult) {
        val params = WindowManager.LayoutParams().apply {
            width = ResourceHelper.dpToPx(240)
            height = ResourceHelper.dpToPx(36)
            type = WindowManager.LayoutParams.TYPE_APPLICATION
            // 用于控制窗口属性的行为，例如模态，可触摸性，布局
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            format = PixelFormat.RGBA_8888
            // Inside apply, gravity resolves to the LayoutParams' field, not the TextView's,
            // because the receiver's members are found first.
            gravity = gravity or Gravity.START
            x = ResourceHelper.dpToPx(68)
            gravity = gravity or Gravity.BOTTOM
            //高度偏移量
            y = ResourceHelper.dpToPx(104)
        }
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?)?.addView(this, params)
        val s = String.format(
            "%s. %s -%s", result.toast_msg, "[key]", result.cost_prop_number
        )
        // prop_id 2 selects the key icon; any other id uses the gem icon.
        val bitmap = if (result.prop_id == 2) ResourceHelper.loadBitmap(R.mipmap.icon_key_small) else ResourceHelper.loadBitmap(R.mipmap.icon_gem_small)
        val span = SpannableString(s).apply {
            // indexOf finds the first "[key]", so a toast_msg that itself contains "[key]" would
            // get the icon there instead.
            setSpan(ImageTextSpan(bitmap, ResourceHelper.dpToPx(20), ResourceHelper.dpToPx(20)), s.indexOf("[key]"), "[key]".length + s.indexOf("[key]"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        setText(span)
        postDelayed(dismissRunnable, 2000)
    }

    /**
     * Though declared after showResult, it is initialized during construction, before any call can
     * post it.
     */
    private val dismissRunnable = Runnable { animate().alpha(0f).setListener(KeyConsumeHideListener(this)).start() }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(dismissRunnable)
    }

    companion object {
        const val DEFAULT_VALUE = 0x00
    }

}
