/*
 * Runs one action through a shared ActionIntervalController built with 1000L and true: each
 * postThrottled call lets the controller decide whether to set the IM service's foreground state
 * to false.
 */
package app.event2

import app.error.ActionIntervalController

import mobi.renvitec.module.base.service.im.IMService

class ImEventThrottle {
    companion object {
        @JvmField
        val throttler = ActionIntervalController(1000L, true)

        @JvmStatic
        fun postThrottled() {
            val id: String? = null
            throttler.tryExecute {
                // log message, built but never emitted
                val message: () -> String = { "postEventInternal($id)" }
                IMService.service.setForeground(false)
            }
        }
    }
}
