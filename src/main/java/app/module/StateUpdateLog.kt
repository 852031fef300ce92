/*
 * Builds a log line from an updated install session state's text form, only when invoked.
 */
package app.module

import com.google.android.play.core.splitinstall.SplitInstallSessionState

internal class StateUpdateLog(val state: SplitInstallSessionState) : () -> String {
    override fun invoke(): String = "SplitInstallStateUpdated ${state}"


}
