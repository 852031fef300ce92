/*
 * Callable that, when invoked, cancels the held coroutine scope and its children.
 */
package audio.multiline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class LaunchCancelAction(private val scope: CoroutineScope) : () -> Unit {
    override fun invoke() {
        scope.cancel()
    }
}
