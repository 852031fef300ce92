/*
 * Builds "visible not change: " plus the flag, which gives "visible not change: null" for a null
 * flag.
 */
package app.ralnonix.view

import kotlin.jvm.internal.Lambda

class LogVisibleChange(val visible: Boolean?) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return StringBuilder("visible not change: ")
                .append(this.visible)
                .toString()
    }
}
