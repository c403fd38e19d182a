/*
 * A base view model with one state flow, starting at NoOp, which the MVI screens collect for
 * loading-dialog requests.
 */
package com.ellevan.baselibrary.base.mvi

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

open class BaseMviViewModel : ViewModel(), DefaultLifecycleObserver {
    /** 界面状态 */
    val uiState = MutableStateFlow<DialogEvent>(DialogEvent.NoOp)




}
