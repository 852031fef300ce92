/*
 * Lazy message supplier that returns fixed text, built only when invoked.
 */
package app.fiction.content

internal object NotVerticalModeMessage : () -> String {
    override fun invoke(): String {
        return "is not vertical mode"
    }
}
