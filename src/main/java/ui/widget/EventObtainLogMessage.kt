/*
 * Supplies a lazily built log message naming a newly obtained MotionEvent.
 */
package ui.widget

import android.view.MotionEvent

fun EventObtainLogMessage(event: MotionEvent): () -> String = {
    "obtain new event for $event"
}
