/*
 * Forwards every second dispatched value to the listener and reports a waiting call for each value
 * in between, using state to count calls since the last delivery.
 */
package app.login

class AlternatingGate<T> {
    internal var state = 0

    fun dispatch(o: T) {
        if (state == 1) {
            state = 0;
            listener?.onValue(o)
        } else {
            state = state + 1;
            listener?.onWaiting()
        }
    }

    private var listener: Listener<in T>? = null

    fun setListener(newListener: Listener<in T>?) {
        listener = newListener
    }

    interface Listener<T> {
        fun onWaiting()
        fun onValue(value: T)
    }
}
