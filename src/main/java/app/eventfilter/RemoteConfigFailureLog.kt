/*
 * Supplies the fixed log message reporting that Firebase Remote Config failed to load.
 */
package app.eventfilter

object RemoteConfigFailureLog : Function0<String> {
    override fun invoke(): String = "Firebase Remote Config load failed"
}
