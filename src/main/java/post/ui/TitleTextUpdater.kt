/*
 * Refreshes the submit state, then sets the counter to the view model's title length over
 * maxTitleLength. The passed string is ignored.
 */
package post.ui

class TitleTextUpdater(private val postFragment: PostFragment) : Function1<String, Unit> {
    override operator fun invoke(s: String) {
        postFragment.updateSubmitState()
        postFragment.textView?.let {
            val titleLength: Int = postFragment.postViewModel.titleText.value?.length ?: 0
            it.setFraction(titleLength, postFragment.postViewModel.maxTitleLength)
        }
    }

}
