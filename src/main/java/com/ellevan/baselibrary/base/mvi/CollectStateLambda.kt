/*
 * Holds a named FlowCollector that the fragment base passes to uiState.collect, so
 * ShowDialogLoading reaches the fragment's showLoading.
 */
package com.ellevan.baselibrary.base.mvi

import kotlinx.coroutines.flow.FlowCollector

object CollectStateLambda {
    class FragmentStateCollector(private val fragment: BaseMviFragment<*,*>) : FlowCollector<DialogEvent> {
        override suspend fun emit(state: DialogEvent) {
            when (state) {
                is DialogEvent.ShowDialogLoading -> fragment.showLoading(state.ifShow)
                else -> {}
            }
        }
    }
}
