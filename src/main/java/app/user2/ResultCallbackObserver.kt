/*
 * For any non-null user response, calls the manager's current callback with true and then clears
 * it. A null response leaves the callback in place.
 */
package app.user2

import app.core2.UserResponse

class ResultCallbackObserver(private val manager: ResultCallbackManager) :
    Function1<UserResponse?, Unit> {
    override fun invoke(response: UserResponse?) {
        if (response != null) {
            manager.callback?.get()?.onResult(true)
            // The reference is cleared even when the weak target was already collected.
            manager.callback = null
        }
    }
}
