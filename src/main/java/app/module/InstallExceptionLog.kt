/*
 * Builds the install-failure log line; a null exception message prints as "null".
 */
package app.module

internal class InstallExceptionLog(private val exception: Exception) : () -> String {
    override fun invoke(): String =
        "requestModuleInstallation  exception: ${exception.message}"
}
