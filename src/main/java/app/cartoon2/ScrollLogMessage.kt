/*
 * Builds an "onScroll" log message from the current and previous scroll offsets.
 */
package app.cartoon2

import kotlin.jvm.internal.Lambda

class ScrollLogMessage(val scrollY: Int, val oldScrollY: Int) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String = "onScroll: $scrollY, last $oldScrollY"
}
