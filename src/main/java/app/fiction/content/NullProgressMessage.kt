/*
 * Lazy message supplier that returns fixed text, built only when invoked.
 */
package app.fiction.content

internal object NullProgressMessage : () -> String {
    override fun invoke(): String {
        return "progress is null"
    }
}
