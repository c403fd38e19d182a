package app.coroutine

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Base type for main-thread dispatchers that also support Delay; it adds no members.
 */
abstract class CoroutineBase : MainCoroutineDispatcher(), Delay {

}
