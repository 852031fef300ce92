/*
 * Produces a log line joining a config key and value with a tilde.
 */
package app.eventfilter

class KeyTildeValueLog(val key: String, val value: String) :
    () -> String {
    override fun invoke(): String = "firebase config: $key ~ $value"
}
