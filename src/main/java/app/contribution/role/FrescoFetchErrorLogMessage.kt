/*
 * Lazily formats a throwable into an encoded-image fetch error text.
 */
package app.contribution.role

class FrescoFetchErrorLogMessage(private val t: Throwable) : () -> Any? {
    override fun invoke(): Any? {
        return "fetchEncodedImage error: $t"
    }
}
