/*
 * Log message showing the saved episode's id and its weight.
 */
package app.reader

internal class SavedEpisodeLog(private val savedEpisodeId: Int, private val savedEpisodeWeight: Int) : () -> String {
    override fun invoke() = "savedEpisodeId($savedEpisodeId), savedEpisodeWeight($savedEpisodeWeight)"
}
