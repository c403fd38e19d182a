package com.ellevan.romance.databean

/**
 * Each part is present only when its show_* / task_red_dot flag was sent.
 */
data class AccountPollingBean(
    val sys_msg_summary: List<SysMsgSummary>? = null,
    val user_prop_currency_list: List<UserPropCurrency>? = null,
    val task_red_dot: Boolean? = null
)
