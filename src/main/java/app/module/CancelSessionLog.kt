/*
 * Builds a log line for a session being cancelled, showing only its session id.
 */
package app.module

import com.google.android.play.core.splitinstall.SplitInstallSessionState

internal class CancelSessionLog(val state: SplitInstallSessionState) : () -> String {
    override fun invoke(): String = "cancel Active Sessions ${state.sessionId()}"
}
