/*
 * Builds log text for a touch event. It records the event's action, the handler's result and
 * whether the pager is animating or scrolling. A null event shows its action as null.
 */
package app.novel.pager

import android.view.MotionEvent
import mobi.renvitec.module.dalmeria.horizontal.StackHorizontalPager

internal class TouchEventMessage(
    private val type: String,
    private val event: MotionEvent?,
    private val result: Boolean,
    private val pager: StackHorizontalPager
) : () -> Any {
    override fun invoke() =
        "$type ${event?.action}: ${result};(animating: ${pager.animating}, scrolling: ${pager.scrolling})"
}
