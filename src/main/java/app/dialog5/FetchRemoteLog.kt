/*
 * Lazy log-message supplier that returns fixed text noting that a remote fetch returned.
 */
package app.dialog5

internal object FetchRemoteLog : () -> Any {
  override fun invoke(): Any = "fetch remote return"
}
