/*
 * Supplies a fixed log message, built only when the lambda is invoked.
 */
package spellcheck

private object HandleTextLog : () -> String {
    override fun invoke() = "handleText"
}
