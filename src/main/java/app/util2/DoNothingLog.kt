/*
 * Builds a log message naming the current splash state when no action is taken.
 */
package app.util2

internal object DoNothingLog : () -> String {
    override fun invoke(): String {
        return "do nothing for ${ActivityTracker.getInstance().splashState}"
    }
}
