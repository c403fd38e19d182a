/*
 * Shows one prop inside a special package as an icon with a stroked count. Padding is applied
 * first, then item_special_package_prop is inflated into the view. setData picks the icon through
 * RewardDisplayHelper and writes the prop number.
 */
package com.ellevan.romance.ui.me.purchase

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.util.ResourceHelper
import app.util.RewardDisplayHelper
import com.ellevan.romance.R
import com.ellevan.romance.databean.PresentPropBean
import app.binding.StrokeTextBinding

class SpecialPackagePropItemView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
): FrameLayout(context, attrs) {
    /**
     * Property initializers and init blocks run in declaration order, so the 5 dp horizontal
     * padding is set before the layout is inflated.
     */
    init {
        setPadding(ResourceHelper.dpToPx(5), 0, ResourceHelper.dpToPx(5), 0)
    }
    val binding = DataBindingUtil.inflate<StrokeTextBinding>(
        LayoutInflater.from(context),
        R.layout.item_special_package_prop,
        this,
        true)
    fun setData(prop: PresentPropBean) {
        // The icon is set only when a card resource id resolves. Otherwise iconImage keeps
        // whatever it showed before.
        RewardDisplayHelper.resolveDefaultCardResId(prop.prop_type, prop.prop_id, prop.prop_sub_type)?.let {
            binding.iconImage.setImageResource(it)
        }
        binding.strokeText.text = prop.number.toString()
    }
}
