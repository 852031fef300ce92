/*
 * Singleton supplier that creates a fresh ActionIntervalController with 200L and true on every
 * call.
 */
package ui.widget

import app.error.ActionIntervalController

object DelayConfigFactory : () -> ActionIntervalController {
    override fun invoke(): ActionIntervalController {
        return ActionIntervalController(200L, true)
    }
}
