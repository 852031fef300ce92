/*
 * After a 100 ms pause, shows a guide bubble above the topic tag view and stores it in presenter;
 * dismissing it enables submitting.
 */
package community.publish

import app.ui.bubble.GuideBubbleDialog
import kotlinx.coroutines.delay
import mobi.renvitec.widget.bubbledialog.BubbleDialog

suspend fun ImagePublishFragment.showKeyboardBubble() {
    delay(100L)
    presenter = GuideBubbleDialog(activity,
        dismissCallback = {
            viewModel.enableSubmit()
        }).apply {
        anchor(addTopicTagView)
        direction(BubbleDialog.Position.TOP)
    }
    presenter?.show()
}
