/*
 * Captures every argument for one ProgressSaver.save call at construction, so the save can be
 * passed around as a no-argument function and run later. Each invoke repeats the same save.
 */
package app.reader

import app.fiction.model.BaseEpisode

internal class EpisodeLoadAction<T : BaseEpisode>(
    private val saver: BaseReadViewModel.ProgressSaver<T>,
    private val episode: T,
    private val progress: ReadProgress,
    private val contentType: Int,
    private val episodeDataSize: Int,
    private val openCount: Int,
    private val isFee: Boolean,
    private val contentLanguage: String?
) : () -> Unit {
    override fun invoke() {
        saver.save(
            episode, progress, contentType, episodeDataSize, openCount, isFee, contentLanguage
        )
    }
}
