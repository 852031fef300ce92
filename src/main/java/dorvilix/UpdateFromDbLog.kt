/*
 * Log message with the episode count, or "null" when there is no list.
 */
package dorvilix

import app.content2.ReaderEpisode

class UpdateFromDbLog(private val episodes: List<ReaderEpisode>?) : Function0<String> {
    override fun invoke(): String = "updateFromDb: ${episodes?.size}"
}
