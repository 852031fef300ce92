/*
 * Supplies one fixed placeholder string through the function type () -> String.
 */
package app.fiction.reader

object EmptyTextSupplier : () -> String {
    override fun invoke(): String = "empty text"
}
