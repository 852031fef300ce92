/*
 * Routes a Resource to handlers: a Success value goes to handleValue, Empty calls onComplete, and
 * any other kind is ignored.
 */
package app.util2

import functional.ResultConsumer

abstract class EventConsumer<T> : ResultConsumer<Resource<T>> {

    override fun accept(t: Resource<T>) {
        val resource = t
        if (resource is Resource.Success) {
            handleValue(resource.value)
        } else if (resource is Resource.Empty) {
            onComplete()
        }
    }

    open fun onComplete() {}

    abstract fun handleValue(value: T)
}
