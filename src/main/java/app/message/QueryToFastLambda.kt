/*
 * A singleton that returns a fixed message string when invoked.
 */
package app.message

object QueryToFastLambda : () -> String {
    override fun invoke() = "query to fast"
}
