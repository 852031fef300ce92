/*
 * Returns a log message saying an author work splash exists but has not finished downloading.
 */
package app.splash

import kotlin.jvm.internal.Lambda

internal object AuthorWorkPendingLog : Lambda<String>(0), () -> String {
    // author work splash
    override fun invoke(): String = "author new work splash exist, but download not completed"
}
