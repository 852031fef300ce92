/*
 * Runs the route worker in a nested scope that waits for every coroutine it launches.
 */
package audio.multiline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun CoroutineScope.DispatchBlockingChild(dispatcher: MultilineTaskDispatcher) {
    coroutineScope {
        DispatchInternalWorker(dispatcher)
    }
}
