/*
 * When invoked, builds a response message for its URL.
 */
package app.ad.tracking

import kotlin.jvm.functions.Function0

class SuccessReporter(private val url: String) :
    Function0<Unit> {
    override fun invoke() {
        ResponseLogMessage(url)
    }
}
