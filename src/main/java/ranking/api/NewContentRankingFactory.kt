package ranking.api

import app.diagnostics2.PagedSource
import app.ranking3.RankingPageResponse

class NewContentRankingFactory(
    private val params: Map<String, String>,
    private val listener: () -> Unit
) : () -> PagedSource<RankingPageResponse> {
    /**
     * Each call builds a new source. The page label callback ignores both of its arguments and
     * only notifies the listener.
     */
    override fun invoke(): PagedSource<RankingPageResponse> {
        return PagedSource<RankingPageResponse>(
            endpoint = "/api/rankings/newContentRankingList",
            responseClass = RankingPageResponse::class.java,
            paramsMap = params,
            useRegion = false,
            pageLabel = { _, _ -> listener() }
        )
    }
}
