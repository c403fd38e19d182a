/*
 * Inflates the text message layout into this LinearLayout and exposes its binding publicly.
 * Callers fill the layout's views through that binding, since there is no bind method.
 */
package com.ellevan.romance.ui.me.message

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.binding.TripleTextBinding
import com.ellevan.romance.R

class TextMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {

    val binding = DataBindingUtil.inflate<TripleTextBinding>(LayoutInflater.from(context), R.layout.widget_text_message, this, true)

}
