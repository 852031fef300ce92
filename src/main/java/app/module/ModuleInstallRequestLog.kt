/*
 * Builds a log line listing the requested modules; a null list prints as "null".
 */
package app.module

internal class ModuleInstallRequestLog(private val modules: List<String>?) : () -> String {
    override fun invoke(): String = "requestModuleInstallation ${modules}"
}
