/*
 * Supplies, when invoked, a key => value log line for the null count threshold.
 */
package app.eventfilter

class NullCountLog(
    private val keyForNull: String,
    private val valueForNull: Int
) : Function0<String> {
    override fun invoke(): String = "$keyForNull => $valueForNull"
}
