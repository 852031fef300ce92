/*
 * Builds, only when invoked, a "not change" log message naming the image.
 */
package app.ralnonix.view

import app.content2.RalnoNixImage

class NotChangeLog(private val item: RalnoNixImage) : () -> String {
    override fun invoke(): String {
        return "not change <- $item "

    }
}
