package app.ralnonix.view

import kotlin.jvm.internal.Lambda
import app.content2.ReaderDetail

class EpisodeTitleUpdater(val holder: RalnoNixOperationVH) : Lambda<Unit>(1), (ReaderDetail?) -> Unit {
        override fun invoke(readerDetail: ReaderDetail?) {
                // Uses the explicit episodeTitle first, otherwise the first episode flagged
                // current. A null detail leaves the title empty.
                val episodeTitle = readerDetail?.episodeTitle
                        ?: readerDetail?.episodes?.firstOrNull { it.isCurrent }?.title
                this.holder.binding.titleTextView.text = episodeTitle
                // Posted, so the neighbour urls are read after this detail has been applied;
                // previous and next are dimmed and disabled when there is no such episode.
                this.holder.binding.root.post {
                        with(this.holder) {
                                binding.layoutPreEpisode.setViewEnabled(viewModel.previousUrl != null)
                                binding.layoutNextEpisode.setViewEnabled(viewModel.nextUrl != null)
                        }
                }
        }

}
