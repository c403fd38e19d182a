package com.ellevan.romance.databean

import com.google.gson.annotations.Expose

/**
 * Only the @Expose fields go into the locally cached chapter list; read_state is set on the
 * client (1 before, 2 current, 3 after the reading position).
 */
data class Chapter(
    @Expose var index: Int = 0,
    @Expose var title: String? = null,
    @Expose var cost: Int = 0,
    @Expose var discount_cost: Int = 0,
    @Expose var if_locked: Boolean = false,
    @Expose var if_read: Boolean = false,
    var read_state: Int = 0
)
