/*
 * Wraps the widget_purchase_special_package layout in a FrameLayout. The inflated binding is
 * public, so callers fill its views directly, because the class has no bind method of its own.
 */
package com.ellevan.romance.ui.me.purchase

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.ellevan.romance.R
import app.binding.LinearImageTextBaseBinding

class PurchaseSpecialPackageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    val binding = DataBindingUtil.inflate<LinearImageTextBaseBinding>(
        LayoutInflater.from(context),
        R.layout.widget_purchase_special_package,
        this,
        true
    )
}
