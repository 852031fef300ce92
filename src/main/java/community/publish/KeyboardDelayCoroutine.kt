package community.publish

import app.ui.bubble.GuideBubbleDialog
import mobi.renvitec.widget.bubbledialog.BubbleDialog

/**
 * Waits briefly, then shows the topic guide bubble anchored to the add-topic tag.
 */
suspend fun keyboardDelayCoroutine(fragment: PostCreateFragment) {
    // Waits 100 ms, then stores the dialog in fragment.presenter before showing it.
    kotlinx.coroutines.delay(100)
    fragment.presenter = GuideBubbleDialog(fragment.activity) {
        fragment.viewModel.enableSubmit()
    }.apply {
        setAnchorView(fragment.addTopicTag)
        setArrowPosition(BubbleDialog.Position.TOP)
    }
    fragment.presenter?.show()
}
