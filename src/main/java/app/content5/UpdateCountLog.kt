/*
 * Formats the shared counter's value at invoke time, not at creation.
 */
package app.content5

import kotlin.jvm.internal.Ref

class UpdateCountLog(private val updateEpisodeCount: Ref.IntRef) : ()->String {
    override fun invoke(): String {
        return "getUpdateCountByFav: ${updateEpisodeCount.element}"
    }
}
