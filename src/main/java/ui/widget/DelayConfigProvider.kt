/*
 * Supplies a new ActionIntervalController built with 200 ms and true on each call.
 */
package ui.widget

import app.error.ActionIntervalController

object DelayConfigProvider : ()-> ActionIntervalController {
    override fun invoke() = ActionIntervalController(200L, true)
}
