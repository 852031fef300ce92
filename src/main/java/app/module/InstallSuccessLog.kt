/*
 * Fixed log message for a module installation request that was started successfully.
 */
package app.module

internal object InstallSuccessLog : () -> String {
    override fun invoke(): String = "requestModuleInstallation  addOnSuccess:"
}
