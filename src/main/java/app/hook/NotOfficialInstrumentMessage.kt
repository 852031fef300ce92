/*
 * Lazily builds a log line that prefixes the string form of a bundle, which may be null.
 */
package app.hook

import android.os.Bundle

internal class NotOfficialInstrumentMessage(
    private val bundle: Bundle?
) : () -> Any? {
    override fun invoke(): Any? = "NotOfficialInstrument -> " + bundle
}
