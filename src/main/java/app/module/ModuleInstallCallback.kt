/*
 * Receives install outcomes keyed by module name, with errors delivered as InstallResult.Error.
 */
package app.module

interface ModuleInstallCallback {
    fun onSuccess(module: String, result: InstallResult)

    fun onError(module: String, result: InstallResult.Error)
}
