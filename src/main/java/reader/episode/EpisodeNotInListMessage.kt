/*
 * Lazily builds the message that an episode id is not in the list.
 */
package reader.episode

internal class EpisodeNotInListMessage(private val episodeId: Int) :
    Function0<String> {
    override fun invoke(): String {
        return "$episodeId not in list"
    }
}
