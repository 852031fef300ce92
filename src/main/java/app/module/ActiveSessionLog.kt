/*
 * Builds a log line from a session state's own text form, only when invoked.
 */
package app.module

import com.google.android.play.core.splitinstall.SplitInstallSessionState

internal class ActiveSessionLog(val state: SplitInstallSessionState) : () -> String {
    override fun invoke(): String = "checkForActiveSessions ${state}"
}
