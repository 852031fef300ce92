/*
 * Builds a lazily evaluated log message showing content before and after replacement.
 */
package app.draft

internal class ReplacedContentLog(private val episodeContent: String, private val replaced: String) : () -> String {
    override fun invoke(): String {
        return "replace $episodeContent to $replaced"
    }
}
