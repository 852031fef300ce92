/*
 * Builds the same active-session log line from a session state's text form, only when invoked.
 */
package app.module

import com.google.android.play.core.splitinstall.SplitInstallSessionState

internal class ActiveSessionStateLog(val state: SplitInstallSessionState) : () -> String {
    override fun invoke(): String = "checkForActiveSessions ${state}"

}
