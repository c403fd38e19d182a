/*
 * Holds the reading screen's state and runs its event pipeline. Events sent to eventChannel are
 * read by the one collector started in init, which launches work that reports back through
 * updateState.
 */
package com.ellevan.romance.ui.reading.text.viewmodel

import androidx.lifecycle.viewModelScope
import com.ellevan.baselibrary.base.mvi.BaseMviViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import app.launch.PushCallback

class TxtBookReadingViewModel: BaseMviViewModel() {

    val TAG = "TxtBookReadingViewModel"

    /**
     * With unlimited capacity, sending an event never suspends or fails for lack of space.
     */
    val eventChannel = Channel<ReadingEvent>(Channel.UNLIMITED)

    private val eventFlow = eventChannel.receiveAsFlow()

    val state = MutableStateFlow<ReadingState>(ReadingState.EmptyState.EMPTY)

    init {
        PushCallback.launchScoped({
            eventFlow.collect(ReadingEventCollector(this@TxtBookReadingViewModel))
        }, scope = viewModelScope)
    }

    fun updateState(newState: ReadingState) {
        state.value = newState
    }
}
