/*
 * Lazily formats the content, episode and draft ids into a bind(...) log text.
 */
package app.contribution.role

class BindLogMessage(private val contentId: Int, private val episodeId: Int, private val draftId: Int) : () -> Any? {
    override fun invoke(): Any {
        return "bind($contentId, $episodeId, " + draftId + ')'
    }
}
