package app.module

/**
 * Lazy log text naming the callback told of a finished install.
 */
internal class InstalledCallbackLog(val callback: ModuleInstallCallback) : () -> String {
    override fun invoke(): String = "installed, notify callback ${callback}"
}
