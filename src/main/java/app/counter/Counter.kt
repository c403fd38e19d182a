/*
 * A single method, updateCountdown, lets any object join a shared periodic refresh.
 */
package app.counter

/**
 * Something CounterRegistry's shared one-second timer updates on each tick.
 */
interface Counter {
    fun updateCountdown()
}
