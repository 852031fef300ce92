/*
 * Produces a log line pairing a config key with its boolean value.
 */
package app.eventfilter

class BoolConfigLog(val key: String, val value: Boolean) :
    () -> String {
    override fun invoke(): String = "firebase config: $key => $value"
}
