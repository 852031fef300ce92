/*
 * Lazy log-message supplier that names the position and the controller whose name() is reported as
 * relieving it.
 */
package app.dialog5

import ads3.AdPosition
import ads3.AdPositionInfo

internal class RelieveLog(private val bizPosition: AdPosition, private val controller: AdPositionInfo) : () -> Any {
  override fun invoke(): Any {
    return "canShowAfter($bizPosition) relieve by ${controller.name()}"
  }
}
