/*
 * Message supplier logged when the stored preload failure flag is set to true.
 */
package preload

object LastFailedTrueLog : () -> String {
    override fun invoke() = "lastFailedState turn to true"
}
