/*
 * Holds one main tab's id, title, drawable icon and the fragment class shown for it.
 */
package com.ellevan.romance.databean

import androidx.annotation.DrawableRes

import com.ellevan.baselibrary.base.BaseFragment

data class MainTabBean(
    val id: Int,
    val name: String,
    @DrawableRes val resId: Int,
    val fragmentClass: Class<out BaseFragment?>
)
