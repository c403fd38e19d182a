/*
 * A tab cell whose look follows its selected state. When selected it shows the icon, the tab
 * background and a white title; when not, it hides the icon, clears the background and uses the
 * white50 colour. SwitchTab.selectTab drives this by calling setSelected on each child.
 */
package com.ellevan.romance.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.binding.ImageTextIconBinding
import app.ui.getColorCompat
import app.ui.setVisible
import com.ellevan.romance.R

class TxtClassicTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: ImageTextIconBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.txt_classic_tab,
        this,
        true
    )

    override fun setSelected(selected: Boolean) {
        // super runs first, so isSelected already gives the new state while the look is updated.
        super.setSelected(selected)
        binding.icon.setVisible(selected)
        if (selected) {
            binding.title.setBackgroundResource(R.drawable.ic_text_tab_bg)
            binding.title.setTextColor(R.color.white.getColorCompat(context))
        } else {
            // Resource 0 removes the background.
            binding.title.setBackgroundResource(0)
            binding.title.setTextColor(R.color.white50.getColorCompat(context))
        }
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }
}
