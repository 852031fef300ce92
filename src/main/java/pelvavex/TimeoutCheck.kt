/*
 * Moves an ad still loading into the Timeout state, tells its load listener, and sends an
 * AdTimeout event when the gate allows. It returns whether the timeout applied.
 */
package pelvavex

import app.ads.misc.NotImportantPercentGate
import kotlin.jvm.internal.Lambda

class TimeoutCheck(private val baseAd: BaseAd2<*>) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // This is an identity check, so an ad in any other state is left untouched and the result
        // is false.
        val hasTimeout = baseAd.state === AdState.Loading
        
        if (hasTimeout) {
            baseAd.setState(AdState.Timeout)
            
            // Notify listener of timeout
            val listener = baseAd.loadCallback
            if (listener != null) {
                listener.onTimeout()
            }
            
            val evt = baseAd.notifyInitSuccess()
            if (NotImportantPercentGate.isNotImportant()) {
                evt.send("AdTimeout")
            }
        }
        return hasTimeout
    }
}
