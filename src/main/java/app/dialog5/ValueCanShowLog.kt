/*
 * Lazy log-message supplier that pairs a Long value with the position and the name() of the
 * controller it came from.
 */
package app.dialog5

import ads3.AdPosition
import ads3.AdPositionInfo

internal class ValueCanShowLog(private val value: Long, private val bizPosition: AdPosition, private val controller: AdPositionInfo) : () -> Any {
  override fun invoke(): Any {
    return "value: $value <- canShowAfter($bizPosition) of ${controller.name()}"
  }
}
