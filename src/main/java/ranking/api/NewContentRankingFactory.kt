package ranking.api

import app.diagnostics2.PagedSource
import app.ranking3.RankingPageResponse

class NewContentRankingFactory(
    private val params: Map<String, String>,
    private val listener: () -> Unit
) : () -> PagedSource<RankingPageResponse.RankingItem, RankingPageResponse> {
    /**
     * Each call builds a new source. The result callback ignores both of its arguments and
     * only notifies the listener.
     */
    override fun invoke(): PagedSource<RankingPageResponse.RankingItem, RankingPageResponse> {
        return PagedSource(
            api = "/api/rankings/newContentRankingList",
            clazz = RankingPageResponse::class.java,
            extraParams = params.toMutableMap(),
            useNextToken = false,
            onResult = { _, _ -> listener() }
        )
    }
}
