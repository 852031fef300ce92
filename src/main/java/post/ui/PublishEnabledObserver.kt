/*
 * When publishing becomes enabled, waits 200 ms and then shows a guide bubble above the add-tag
 * button, unless the post is private. A false value does nothing.
 */
package post.ui

import app.fiction.reader.AppUtils
import app.ui.bubble.GuideBubbleDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobi.renvitec.widget.bubbledialog.BubbleDialog

class PublishEnabledObserver(private val fragment: PostCreateFragment) : Function1<Boolean, Unit> {
    override fun invoke(b: Boolean) {
        if (b) {
            val binding = fragment.binding
            // Runs in the view lifecycle's scope. The binding is read before the wait.
            AppUtils.lifecycleFlow(fragment.viewLifecycleOwner).launch {
                delay(200L)
                // Stops if the fragment no longer has an activity after the delay.
                val activity = fragment.activity ?: return@launch
                if (!fragment.postViewModel.isPrivate) {
                    val guideBubbleDialog = GuideBubbleDialog(activity) {}
                    guideBubbleDialog.setAnchorView(binding.layoutTagWork.addTagButton)
                    guideBubbleDialog.setPosition(BubbleDialog.Position.TOP)
                    guideBubbleDialog.setCanceledOnTouchOutside(true)
                    // Kept in contentAdapter so BubbleDismisser can close it later.
                    fragment.contentAdapter = guideBubbleDialog
                    guideBubbleDialog.show()
                }
            }
        }
    }

}
