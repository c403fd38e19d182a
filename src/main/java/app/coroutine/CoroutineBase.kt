/*
 * Abstract base that is both a main-thread coroutine dispatcher and a Delay, with no members of
 * its own.
 */
package app.coroutine

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
abstract class CoroutineBase : MainCoroutineDispatcher(), Delay {

}
