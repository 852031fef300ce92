/*
 * Builds the init() log message from the view model's contentId and currentEpisodeId, read at the
 * time it is invoked.
 */
package app.reader

import app.fiction.model.BaseEpisode

internal class InitLog(private val viewModel: BaseReadViewModel<BaseEpisode>) : () -> String {
    override fun invoke() = "init() called with: contentId = ${viewModel.contentId}, episodeId = ${viewModel.currentEpisodeId}"
}
