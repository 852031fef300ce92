/*
 * Lazy log-message supplier that returns fixed text saying the local splash config was not usable.
 */
package app.dialog5

internal object LocalConfigMissingLog : () -> Any {
  override fun invoke(): Any {
    return "load splash, but localSplashConfig not Ok"
  }
}
