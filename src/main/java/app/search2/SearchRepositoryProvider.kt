/*
 * Builds a fresh SearchPagingSource from the repository's api and searchData each time it is
 * invoked.
 */
package app.search2

import app.feed.model.SearchData
import feed2.SearchPagingSource

class SearchRepositoryProvider(
    private val repository: SearchRepository,
    private val searchData: SearchData
) : () -> SearchPagingSource {

    override fun invoke(): SearchPagingSource {
        return SearchPagingSource(repository.api, searchData)
    }
}
