/*
 * Formats the failure log line from the ad URL and the exception text.
 */
package app.ad.tracking

import java.io.IOException
import kotlin.jvm.functions.Function0

class FailureLogMessage(private val url: String, private val e: IOException) : Function0<String> {
    override fun invoke(): String {
        return "request ad url($url) failed: $e"
    }
}
