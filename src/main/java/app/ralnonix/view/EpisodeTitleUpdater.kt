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
                this.holder.binding.root.post(com.applovin.impl.adview.s_2(this.holder, 18))
        }

}
