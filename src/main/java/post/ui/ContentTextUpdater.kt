/*
 * Puts new description text into the content view and refreshes the submit state. Then it sets the
 * counter to the view model's description length against maxDescriptionLength.
 */
package post.ui

class ContentTextUpdater(private val postFragment: PostFragment) : Function1<CharSequence, Unit> {
    override operator fun invoke(s: CharSequence) {
        postFragment.updateSubmitState()
        postFragment.binding.contentText.setText(s)
        postFragment.textView?.let {
            val contentLength: Int =
                postFragment.postViewModel.descriptionText.value?.length ?: 0
            it.setFraction(contentLength, postFragment.postViewModel.maxDescriptionLength)
        }
    }
}
