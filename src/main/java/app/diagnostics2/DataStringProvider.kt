/*
 * Wraps a fixed, possibly null string as a function that returns it unchanged.
 */
package app.diagnostics2

class DataStringProvider(private val data: String?) : () -> String? {
    override fun invoke(): String? {
        return data
    }
}
