/*
 * Acts as a no-argument function that builds a new PostStoryPagingSource from the same repository,
 * collection id, type and callback each time it is invoked.
 */
package poststory

import poststory.FeedResponse.FeedData

class PagingSourceFactory(
    private val repository: PostStoryListRepository,
    private val collectionId: String,
    private val type: Int,
    private val onSuccessCallback: (FeedData) -> Unit,
) : () -> PostStoryPagingSource {
    override fun invoke(): PostStoryPagingSource {
        return PostStoryPagingSource(repository, collectionId, type, onSuccessCallback)
    }
}
