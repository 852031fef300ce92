package audio.detail

/**
 * Loads the origin post and, when it exists, the first page of posts around it.
 */
class SetOriginPostJob(private val viewModel: AudioSwitchViewModel, private val originPostId: Long) {

    /**
     * The origin is added to loadedPostIds so that page dedup skips it. The page is loaded only if
     * the origin exists, and the result is posted even when null.
     */
    suspend fun execute() {
        val currentLoadedPost = viewModel.loadPostDetail(originPostId)
        if (currentLoadedPost != null) {
            viewModel.loadedPostIds.add(originPostId)
            viewModel.loadPage(true)
        }
        viewModel.currentPost.postValue(currentLoadedPost)
    }
}
