/*
 * Listens to a lifecycle owner's events and acts only on ON_DESTROY. Every other event passes
 * through with no effect.
 */
package mobi.renvitec.module.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class CartoonPrefetcherListener : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Always fails with a NullPointerException on destroy.
            null ?: throw NullPointerException()
        }
    }
}
