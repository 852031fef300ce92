/*
 * Reacts to the guide-dialog flag by launching the YouTube guide bubble in the view lifecycle
 * scope, but only when the post is neither being edited nor already submitted.
 */
package community.publish

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class GuideDialogObserver(private val fragment: PostCreateFragment) : (Boolean) -> Unit {
    override fun invoke(showGuideDialog: Boolean) {
        if (showGuideDialog && !fragment.viewModel.isEditing && !fragment.viewModel.isSubmitted) {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.showYoutubeBubble()
            }
        }
    }

}
