/*
 * When invoked, builds a failure message for its URL and exception.
 */
package app.ad.tracking

import java.io.IOException
import kotlin.jvm.functions.Function0

class FailureReporter(private val url: String, private val e: IOException) :
    Function0<Unit> {
    override fun invoke() {
        FailureLogMessage(url, e)
    }
}
