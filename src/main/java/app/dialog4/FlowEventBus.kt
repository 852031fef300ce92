/*
 * Wraps a MutableSharedFlow that has no replay and no buffer. emit suspends until every current
 * collector has taken the value, and a value emitted with no collectors is dropped.
 */
package app.dialog4

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class EventFlow<T> {
    val mutableFlow = MutableSharedFlow<T>()
    val flow: SharedFlow<T> = mutableFlow.asSharedFlow()

    suspend fun emit(t: T) {
        mutableFlow.emit(t)
    }
}
