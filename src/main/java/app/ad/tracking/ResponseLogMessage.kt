/*
 * Builds the log text stating that an ad URL returned a response.
 */
package app.ad.tracking

import kotlin.jvm.functions.Function0

class ResponseLogMessage(private val url: String) : Function0<String> {
    override fun invoke(): String {
        return "request ad url(" + url + ") response"
    }
}
