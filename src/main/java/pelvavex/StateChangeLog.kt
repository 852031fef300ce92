/*
 * Formats a state-change message that reads the ad's current state at invocation, so invoking it
 * after setState shows the new state as the old.
 */
package pelvavex

import kotlin.jvm.internal.Lambda

class StateChangeLog(
    private val baseAd: BaseAd2<*>,
    private val newState: AdState
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "state from ${baseAd.state} to $newState"
    }
}
