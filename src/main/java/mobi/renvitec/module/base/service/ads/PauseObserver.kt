/*
 * Cancels a pending state the first time the given lifecycle pauses, then unregisters itself so
 * later pauses do nothing. The lifecycle passed in must be the one it observes.
 */
package mobi.renvitec.module.base.service.ads

import ads3.PendingState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class PauseObserver(
    private val pendingState: PendingState,
    private val lifecycle: Lifecycle
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            pendingState.isCancelled = true
            lifecycle.removeObserver(this)
        }
    }
}
