/*
 * Supplies, when invoked, a log line pairing a remote config key with its value.
 */
package app.eventfilter

class ApiHostLog(
    private val key: String,
    private val value: String
) : Function0<String> {
    override fun invoke(): String = "firebase config: $key ~ $value"
}
