/*
 * Adds to an event the seconds elapsed since the stored app start tick.
 */
package pelvavex

import android.os.SystemClock
import app.util2.CallbackRegistry
import mobi.renvitec.common.event.EventReporter

class AppStartDurationLogger(private val logger: EventReporter.EventBuilder) :
    () -> Unit
    {
        override fun invoke() {
            // A missing tick adds nothing. Otherwise, for example, a tick of 2000 and an uptime of
            // 9500 adds a duration of 7.
            val appStartTick = CallbackRegistry.get("app-start-tick") as Long?
            appStartTick?.let {
                val duration = (SystemClock.uptimeMillis() - it) / 1000
                logger.put("duration", duration)
            }
        }
    }
