/*
 * Attaches an action to a LiveData value for a lifecycle owner at construction and skips null
 * values. Because the observer is bound to the owner, LiveData delivers values only while the
 * owner is at least started and removes the observer when the owner is destroyed.
 */
package app.ui4

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class LiveDataObserver<T>(lifecycleOwner: LifecycleOwner, observable: LiveData<T>, action: (T) -> Unit) {

    init {
        val observerWrapper = ObserverAction(action)
        // No reference to the observer is kept, so the owner's lifecycle is the only thing that
        // ends it.
        observable.observe(lifecycleOwner, Observer { value -> observerWrapper(value) })
    }

    // Forwards only non-null values to the action.
    private class ObserverAction<T>(private val action: (T) -> Unit) : (T?) -> Unit {

        override fun invoke(value: T?) {
            if (value != null) {
                action(value)
            }
        }
    }
}
