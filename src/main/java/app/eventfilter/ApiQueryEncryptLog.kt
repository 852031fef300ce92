/*
 * Supplies, when invoked, a log line pairing the query encryption config key with its value.
 */
package app.eventfilter

class ApiQueryEncryptLog(
    private val apiQueryEncryptConfig: String,
    private val apiQueryEncrypt: String
) : Function0<String> {
    override fun invoke(): String = "firebase config: $apiQueryEncryptConfig ~ $apiQueryEncrypt"
}
