/*
 * Message supplier logged when the stored preload failure flag is removed.
 */
package preload

object LastFailedFalseLog : () -> String {
    override fun invoke() = "lastFailedState turn to false"
}
