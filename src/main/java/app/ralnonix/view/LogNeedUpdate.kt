/*
 * Builds the log text "needUpdate detail " followed by the given url.
 */
package app.ralnonix.view

import kotlin.jvm.internal.Lambda

class LogNeedUpdate(val url: String) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return StringBuilder("needUpdate detail ").append(this.url).toString()
    }
}
