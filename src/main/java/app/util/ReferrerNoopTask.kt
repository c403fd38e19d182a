/*
 * A suspend task that does nothing when invoked and returns immediately.
 */
package app.util

import kotlinx.coroutines.CoroutineScope

class ReferrerNoopTask : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}
