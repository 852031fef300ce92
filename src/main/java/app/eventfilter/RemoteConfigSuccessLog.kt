/*
 * Supplies the fixed log message reporting that Firebase Remote Config loaded successfully.
 */
package app.eventfilter

object RemoteConfigSuccessLog : Function0<String> {
    override fun invoke(): String = "Firebase Remote Config load success"
}
