/*
 * Keeps one shared flow per exact event class, so each post reaches the observers of that class.
 * Observers register through getOrCreateEventBus(...).observe, which starts a collecting job tied
 * to the owner's lifecycle. post and emit route through emitDelayed, which drops events for
 * classes that have no bus. When the last observing owner is destroyed, the bus leaves the map, so
 * later events of that class are discarded until something observes again.
 */
package com.ellevan.romance.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.launch.PushCallback
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import java.util.HashMap

object FlowBus {

    private val eventBuses = hashMapOf<Class<*>, EventBus<*>>()

    /**
     * With an owner, the emit waits until the owner is at least CREATED and ends with the owner's
     * scope; without one, it goes through PushCallback.launchScoped.
     */
    fun post(event: Any, lifecycleOwner: LifecycleOwner? = null, delayed: Long = 0) {
        if (lifecycleOwner != null) {
            lifecycleOwner.lifecycleScope.launchWhenCreated {
                emitDelayed(event, delayed)
            }
        } else {
            PushCallback.launchScoped({
                emitDelayed(event, delayed)
            })
        }
    }

    suspend fun emit(event: Any) {
        emitDelayed(event, 0)
    }

    fun <T> getOrCreateEventBus(clazz: Class<T>): EventBus<T> {
        // The cast is unchecked, but it holds because each bus is stored under the same class it
        // was built with.
        var eventBus = eventBuses[clazz] as EventBus<T>?
        if (eventBus == null) {
            eventBus = EventBus(clazz)
            eventBuses[clazz] = eventBus
        }
        return eventBus
    }

    suspend fun emitDelayed(event: Any, delayed: Long) {
        // The check uses the exact runtime class, so an event of a subclass does not reach a bus
        // registered for its superclass.
        if (!eventBuses.containsKey(event.javaClass)) {
            return
        }
        if (delayed > 0) {
            delay(delayed)
        }
        getOrCreateEventBus(event.javaClass).events.emit(event)
    }

    class EventBus<T>(val eventClass: Class<T>)
        : DefaultLifecycleObserver {

        private val jobs: HashMap<LifecycleOwner, Job> = HashMap()

        /**
         * With no replay and no extra buffer, emit suspends until every current collector has
         * taken the value; with no collectors it returns at once and the event is lost.
         */
        val events: MutableSharedFlow<T> = MutableSharedFlow(
            replay = 0,
            extraBufferCapacity = 0,
            onBufferOverflow = BufferOverflow.SUSPEND
        )

        @Suppress("UNCHECKED_CAST")
        fun observe(lifecycleOwner: LifecycleOwner, action: (T) -> Unit) {
            lifecycleOwner.lifecycle.addObserver(this)
            val job =
                lifecycleOwner.lifecycleScope.launchWhenCreated {
                    events.collectLatest {
                        // Catching here keeps one failing action from ending collection for this
                        // owner.
                        try {
                            action.invoke(it)
                        } catch (e: Exception) {
                            // only builds the error message; nothing is logged
                            eventClass.name + ", " + e
                        }
                    }
                }
            jobs[lifecycleOwner] = job
        }

        override fun onDestroy(owner: LifecycleOwner) {
            jobs[owner]?.cancel()
            jobs.remove(owner)
            // Removing the bus makes emitDelayed skip this class until observe is called again.
            if (jobs.isEmpty()) {
                eventBuses.remove(eventClass)
            }
        }
    }
}
