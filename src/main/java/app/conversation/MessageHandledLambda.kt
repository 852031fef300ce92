/*
 * Supplies a fixed log message saying all messages were handled.
 */
package app.conversation

object MessageHandledLambda : Function0<String> {
    override fun invoke() = "all message handled"
}
