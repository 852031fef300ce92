/*
 * Pages a keyword search that mixes summary rows built here with remote result lists. The first
 * load, key 0, queries works, posts and topics, picks one type to page through, and fills items
 * with headers and previews. Keys below items.size return one of those rows each. Later keys fetch
 * the chosen type, with the remote page shifted down by items.size. Because items and currentType
 * carry over between loads, key 0 must load first on each instance.
 */
package feed2

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.feed.model.AllSearchHeaderModel
import app.feed.model.AllSearchModel
import app.feed.model.AllSearchNoDataHeaderModel
import app.feed.model.ForumPageResponse
import app.feed.model.SearchData
import app.feed.model.SearchResultType
import app.feed.model.TopicFeedResponse
import app.fiction.model.SearchResponse

class SearchPagingSource(
        val remoteDataSource: SearchRemoteDataSource,
        val searchData: SearchData
) : PagingSource<Int, Any>() {
    /**
     * Summary rows built at key 0; its size is the number of leading keys that serve one row each,
     * and a load that returns nothing appends one more row.
     */
    var items = mutableListOf<AllSearchModel>()
    /**
     * Type being paged; it stays DEFAULT until key 0 picks one, and while it is DEFAULT all three
     * searches run.
     */
    var currentType: SearchResultType = SearchResultType.DEFAULT

    /**
     * Finds the page nearest the anchor and returns its own key: its prevKey plus one, or if it
     * has none, its nextKey minus one.
     */
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                    ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        // A missing key is the initial load and is treated as key 0.
        val page = params.key ?: 0
        var worksResult: SearchResponse? = null
        var topicResult: ForumPageResponse? = null
        var postResult: TopicFeedResponse? = null
        // Pages below items.size are served from the locally built header items
        if (page >= items.size) {
            if (currentType == SearchResultType.DEFAULT || currentType == SearchResultType.WORKS) {
                // Remote pages count from the end of the summary rows, so with 6 rows key 6 asks
                // for remote page 0 and key 7 for page 1.
                worksResult = remoteDataSource.searchWorks(searchData.keyword, page - items.size)
            }
            if (currentType == SearchResultType.DEFAULT || currentType == SearchResultType.POST) {
                postResult = remoteDataSource.searchPost(searchData.keyword, page - items.size)
            }
            if (currentType == SearchResultType.DEFAULT || currentType == SearchResultType.TOPIC) {
                topicResult = remoteDataSource.searchTopic(searchData.keyword, page - items.size)
            }
        }

        // Key 0 rebuilds the summary rows from scratch out of the results just fetched.
        if (page == 0) {
            items.clear()
            // Posts take priority over topics and topics over works, so any post match makes POST
            // the paged type even when works also matched.
            currentType = when {
                postResult?.data?.isNotEmpty() == true ->
                    SearchResultType.POST
                topicResult?.data?.isNotEmpty() == true ->
                    SearchResultType.TOPIC
                worksResult?.data?.isNotEmpty() == true ->
                    SearchResultType.WORKS
                else -> SearchResultType.DEFAULT
            }

            if (currentType == SearchResultType.WORKS) {
                if (worksResult?.data?.isNotEmpty() == true) {
                    // When works matched but showSearchMessage is not 1, no row is added, items
                    // stays empty, and key 0 returns the works list itself.
                    if (worksResult.showSearchMessage == 1) {
                        items.add(AllSearchModel(noDataHeaderModel = AllSearchNoDataHeaderModel(
                                String.format(searchData.noDataText, searchData.keyword), true)))
                        items.add(AllSearchModel(headerModel = AllSearchHeaderModel(
                                SearchResultType.WORKS,
                                String.format(searchData.alsoLikeText, searchData.keyword), false)))
                    }
                } else {
                    // noDataText is used as a format pattern, with the keyword as its only
                    // argument.
                    items.add(AllSearchModel(noDataText = String.format(searchData.noDataText, searchData.keyword)))
                }
            } else if (currentType == SearchResultType.TOPIC) {
                if (topicResult?.data?.isNotEmpty() == true) {
                    addSpecialItems(worksResult)
                    addWorkItems(worksResult)
                    items.add(AllSearchModel(headerModel = AllSearchHeaderModel(
                            SearchResultType.TOPIC, searchData.topicText, true)))
                } else {
                    items.add(AllSearchModel(noDataText = String.format(searchData.noDataText, searchData.keyword)))
                }
            } else if (currentType == SearchResultType.POST) {
                if (postResult?.data?.isNotEmpty() == true) {
                    addSpecialItems(worksResult)
                    addWorkItems(worksResult)
                    if (topicResult?.data?.isNotEmpty() == true) {
                        items.add(AllSearchModel(headerModel = AllSearchHeaderModel(
                                SearchResultType.TOPIC, searchData.topicText, true)))
                        // At most the first two topics are shown, together as a single row.
                        topicResult.data?.toList()?.take(2)?.takeIf {
                            it.isNotEmpty()
                        }?.let {
                            items.add(AllSearchModel(topics = it))
                        }
                    }
                    items.add(AllSearchModel(headerModel = AllSearchHeaderModel(
                            SearchResultType.POST, searchData.postText, false)))
                } else {
                    items.add(AllSearchModel(noDataText = String.format(searchData.noDataText, searchData.keyword)))
                }
            } else {
                items.add(AllSearchModel(noDataText = String.format(searchData.noDataText, searchData.keyword)))
            }
        }

        // Each summary row is its own one-item page, and DEFAULT past the rows yields nothing.
        val data: List<Any> = if (page < items.size) {
            listOf<AllSearchModel>(items[page])
        } else when (currentType) {
            SearchResultType.WORKS -> worksResult?.data?.toList().orEmpty()
            SearchResultType.TOPIC -> topicResult?.data?.toList().orEmpty()
            SearchResultType.POST -> postResult?.data?.toList().orEmpty()
            else -> emptyList()
        }
        // This extra row grows items, which shifts the offset used for later remote keys by one.
        if (data.isEmpty()) {
            items.add(AllSearchModel(noDataText = String.format(searchData.noDataText, searchData.keyword)))
        }

        return LoadResult.Page(
                data = data,
                prevKey = if (page == 0) null else page - 1,
                nextKey = if (page < items.size && items[page].noDataText.isNullOrEmpty()) {
                    page + 1
                } else if (worksResult != null) {
                    if (worksResult.hasMore()) page + 1 else null
                } else if (topicResult != null) {
                    if (topicResult.hasMore()) page + 1 else null
                } else if (postResult != null) {
                    if (postResult.hasMore()) page + 1 else null
                } else {
                    null
                }
        )
    }

    /**
     * Gathers the works entries whose type is 10 into one lives row; it adds nothing when the data
     * is null or empty or when no entry matches.
     */
    fun addSpecialItems(searchResult: SearchResponse?) {
        if (searchResult?.data.isNullOrEmpty()) return

        searchResult?.data?.filter {
            it.type == 10
        }?.takeIf {
            it.isNotEmpty()
        }?.let {
            items.add(AllSearchModel(lives = it))
        }
    }

    /**
     * With no works, only a no-data header is added. With showSearchMessage 1, a no-data header
     * and an also-like header are added; otherwise a works header is added only for more than one
     * entry. Up to ten entries not of type 10 then form one row, so 15 entries with 3 of type 10
     * give a row of 10.
     */
    fun addWorkItems(searchResult: SearchResponse?) {
        if (searchResult?.data.isNullOrEmpty()) {
            items.add(AllSearchModel(
                    noDataHeaderModel = AllSearchNoDataHeaderModel(
                            String.format(searchData.noDataText, searchData.keyword), false)))
            return
        }

        if (searchResult?.showSearchMessage == 1) {
            items.add(AllSearchModel(noDataHeaderModel = AllSearchNoDataHeaderModel(
                    String.format(searchData.noDataText, searchData.keyword), true)))
            items.add(AllSearchModel(headerModel = AllSearchHeaderModel(
                    SearchResultType.WORKS, String.format(searchData.alsoLikeText, searchData.keyword), true)))
        } else if ((searchResult?.data?.size ?: 0) > 1) {
            items.add(AllSearchModel(headerModel = AllSearchHeaderModel(
                    SearchResultType.WORKS, searchData.workText, true)))
        }
        searchResult?.data?.filter {
            it.type != 10
        }?.take(10)?.takeIf {
            it.isNotEmpty()
        }?.let {
            items.add(AllSearchModel(works = it))
        }
    }
}
