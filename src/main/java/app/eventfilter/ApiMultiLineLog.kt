/*
 * Supplies, when invoked, a log line for the multi-line API config key and its data.
 */
package app.eventfilter

class ApiMultiLineLog(
    private val apiMultiLineConfig: String,
    private val data: String
) : Function0<String> {
    override fun invoke(): String = "firebase config: $apiMultiLineConfig ~ $data"
}
