/*
 * Launches the dispatch and stores its Job on the dispatcher, so cancelJob can stop it.
 */
package audio.multiline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.DispatchBlockingRunner(
    dispatcher: MultilineTaskDispatcher
) {
    dispatcher.job = launch {
        DispatchBlockingChild(dispatcher)
    }
}
