/*
 * Lazy log-message supplier that renders a nullable Bundle with toString, which gives "null" for
 * null.
 */
package app.dialog5

import android.os.Bundle

internal class ParamsBundleLog(private val bundle: Bundle?) : () -> Any {
  override fun invoke() = bundle.toString()
}
