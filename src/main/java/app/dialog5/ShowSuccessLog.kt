/*
 * Lazy log-message supplier reporting that the given position was shown successfully.
 */
package app.dialog5

import ads3.AdPosition

internal class ShowSuccessLog(private val bizPosition: AdPosition) : () -> Any {
  override fun invoke(): Any {
    return "show $bizPosition success"
  }
}
