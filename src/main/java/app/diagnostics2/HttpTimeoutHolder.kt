/*
 * Reads a timeout preference once, on first access, passing 30 as the default to the preference
 * read.
 */
package app.diagnostics2

import app.util2.PrefsUtil

object HttpTimeoutHolder {
    val timeout = lazy {
        PrefsUtil.getInt2("okhttp_time.fresco_call", 30)
    }
}
