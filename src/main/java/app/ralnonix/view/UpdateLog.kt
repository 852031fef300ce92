/*
 * Builds, only when invoked, a log message pairing a position with its image.
 */
package app.ralnonix.view

import app.content2.RalnoNixImage

class UpdateLog(
    private val position: Int,
    private val item: RalnoNixImage
) :
    () -> String {
    override fun invoke(): String {
        return "update $position <- $item"
    }
}
