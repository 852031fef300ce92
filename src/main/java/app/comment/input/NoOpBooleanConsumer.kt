/*
 * A shared Boolean callback that ignores its value and does nothing.
 */
package app.comment.input

object NoOpBooleanConsumer : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // No-op
    }
}
