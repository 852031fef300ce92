/*
 * Produces a log message naming the cached detail, built only when invoked.
 */
package dorvilix

import app.content2.ReaderDetail

class LogLoadByDb(private val cached: ReaderDetail?) : () -> String {
    override fun invoke() = "loadByDb -> $cached"
}
