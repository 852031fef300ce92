package app.data.subscribe

import android.util.Pair
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Internal class holding references to a Value, whether it is loaded, and what DataSubscriptions
 * should be notified when the value is delivered.
 */

class PendingValue<T : Any>(value: T?) {
    // the constructor argument is not stored; the value starts unset
    var value: T? = null
    /**
     * Only this flag tells "not yet loaded" apart from "loaded as null", since value is null in
     * both cases.
     */
    var loaded: Boolean = false
    val subscribers: ConcurrentLinkedQueue<Pair<DataCallback<T>, Boolean>> =
        ConcurrentLinkedQueue<Pair<DataCallback<T>, Boolean>>()
}
