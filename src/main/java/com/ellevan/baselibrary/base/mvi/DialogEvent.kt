/*
 * These are the states carried by uiState: a request to show or hide the loading dialog, or no-op.
 */
package com.ellevan.baselibrary.base.mvi

/**
 * 页面状态
 */
sealed class DialogEvent {
    data class ShowDialogLoading(
        val ifShow: Boolean
    ) : DialogEvent()

    object NoOp : DialogEvent()
}
