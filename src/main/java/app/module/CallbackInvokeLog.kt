/*
 * Builds a log line naming the install callback about to run, only when invoked.
 */
package app.module

internal class CallbackInvokeLog(val callback: ModuleInstallCallback) : () -> String {
    override fun invoke(): String = "invoke callback ${callback}"
}
