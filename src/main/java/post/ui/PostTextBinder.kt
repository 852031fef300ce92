/*
 * Applies new description text: refreshes the submit state and fills the content field. The
 * counter reads the view model's descriptionText length, 0 when null, against its maximum.
 */
package post.ui

class PostTextBinder(val fragment: PostCreateFragment): (CharSequence) -> Unit {

    override fun invoke(text: CharSequence) {
        fragment.updateSubmitState()
        fragment.binding.contentText.setText(text)
        fragment.bottomTextView?.setFraction(fragment.postViewModel.descriptionText.value?.length ?: 0, fragment.postViewModel.maxDescriptionLength)
    }
}
