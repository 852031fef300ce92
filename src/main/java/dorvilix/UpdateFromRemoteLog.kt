/*
 * Log message with the remote episode count, or "null" when the list is absent.
 */
package dorvilix

import app.content2.ReaderEpisode

class UpdateFromRemoteLog(private val episodes: List<ReaderEpisode>?) : Function0<String> {
    override fun invoke(): String {
        return "updateFromRemote: ${episodes?.size}"
    }
}
