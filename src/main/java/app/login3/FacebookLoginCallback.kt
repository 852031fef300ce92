/*
 * Listener for the Facebook channel's error gate: a wait signal retries login, and a received
 * exception goes to the channel's error handler.
 */
package app.login3

import app.login.AlternatingGate
import com.facebook.FacebookException

class FacebookLoginCallback(
    private val channel: FacebookLoginChannel,
) : AlternatingGate.Listener<FacebookException> {

    override fun onWaiting() {
        channel.login()
    }

    override fun onValue(value: FacebookException) {
        // A message-less exception is replaced by one whose message names the cause, so
        // handleError always takes its reporting branch with a non-null message.
        val e = if (value.message == null) {
            FacebookException("Unknown FacebookException with cause ${value.cause}", value.cause)
        } else {
            value
        }
        channel.handleError(e)
    }
}
