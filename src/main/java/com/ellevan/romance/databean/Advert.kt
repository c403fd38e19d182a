/*
 * An advent entry that diffing lists can compare: a matching id marks the same item, and full
 * data-class equality marks unchanged content.
 */
package com.ellevan.romance.databean

import app.ui.DiffItem

/**
 * An entry of the advent list, the same shape as BannerBean.
 */
data class Advert(
    val id: Int? = null,
    val icon: String? = null,
    val goto: String? = null
) : DiffItem() {
    override fun areItemsTheSame(other: DiffItem): Boolean {
        return other is Advert && other.id == id
    }

    override fun areContentsTheSame(other: DiffItem): Boolean {
        return equals(other)
    }
}
