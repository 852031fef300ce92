/*
 * Builds the splash-ad result log message only when it is invoked.
 */
package app.splash

class AdResultLog(private val success: Boolean) : () -> Any {
    override fun invoke(): String {
        return "show splash ad result: $success"
    }
}
