/*
 * Builds a log line about a growing image count: newCount 12 and currentImageCount 8 give "get
 * more images: 12 > 8".
 */
package app.ralnonix.view

import kotlin.jvm.internal.Lambda

class LogImageLoad(val newCount: Int, val currentImageCount: Int) : Lambda<Any>(0), () -> Any {
        override fun invoke(): Any {
                return StringBuilder("get more images: ")
                        .append(this.newCount)
                        .append(" > ")
                        .append(this.currentImageCount)
                        .toString()
        }
}
