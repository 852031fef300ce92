/*
 * On each title change, refreshes the submit state and shows the stored title length against the
 * maximum, treating a null title as 0.
 */
package post.ui

class TitleCounterUpdater(val fragment: PostCreateFragment) : Function1<String, Unit> {

    override fun invoke(fg: String) {
        fragment.updateSubmitState()

        fragment.bottomTextView?.setFraction(fragment.postViewModel.titleText.value?.length ?: 0, fragment.postViewModel.maxTitleLength)
    }

}
