/*
 * Fixed lazy log message, passed to logDebug when the screen is destroyed.
 */
package renvitec.mobi.contribution.correction.spell

object OnDestroyMessage : () -> String {
    override fun invoke(): String {
        return "onDestroy"
    }
}
