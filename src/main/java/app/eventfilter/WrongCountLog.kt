/*
 * Supplies, when invoked, a key => value log line for the wrong count threshold.
 */
package app.eventfilter

class WrongCountLog(
    private val keyForWrong: String,
    private val valueForWrong: Int
) : Function0<String> {
    override fun invoke(): String = "$keyForWrong => $valueForWrong"
}
