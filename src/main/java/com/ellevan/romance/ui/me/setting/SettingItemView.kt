/*
 * Builds one settings row: a horizontal layout that inflates the item layout into itself and fills
 * its first text, second text and icon from XML attributes. Later, setContent sets the first text
 * and setName sets the second, which is how the settings screen shows cache size and nickname.
 */
package com.ellevan.romance.ui.me.setting

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.binding.ImageTwoTextBinding
import app.ui.dpToPx
import com.ellevan.romance.R

class SettingItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    val binding: ImageTwoTextBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.widget_setting_item, this, true)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(14.dpToPx(context), 0, 14.dpToPx(context), 0)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)



        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView)
        // A missing second text becomes empty. A missing first text hides that view but keeps its
        // space, since an INVISIBLE view still takes part in layout.
        val secondText = typedArray.getString(R.styleable.SettingItemView_settingItemSecondText)?:""
        val firstText = typedArray.getString(R.styleable.SettingItemView_settingItemFirstText)
        // The icon shows unless the attribute is set to false.
        val showIcon = typedArray.getBoolean(R.styleable.SettingItemView_settingItemShowIcon,true)
        binding.secondText.text = secondText
        if (TextUtils.isEmpty(firstText)) binding.firstText.visibility = View.INVISIBLE
        else {
            binding.firstText.visibility = View.VISIBLE
            binding.firstText.text = firstText
        }
        binding.image.visibility = if (!showIcon) {
            View.GONE
        } else View.VISIBLE
        typedArray.recycle()
    }

    fun setContent(content: String) {
        // Made visible here because init may have hidden it when no first text was given.
        binding.firstText.visibility = View.VISIBLE
        binding.firstText.text = content
    }

    fun setName(name: String?) {
        binding.secondText.text = name
    }
}
