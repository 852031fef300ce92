package community.publish

import app.ui.bubble.GuideBubbleDialog
import kotlinx.coroutines.delay
import mobi.renvitec.widget.bubbledialog.BubbleDialog

/**
 * After 200 ms, shows a guide bubble above the topic tag and keeps it in presenter; dismissing it
 * enables submitting.
 */
suspend fun PostCreateFragment.showYoutubeBubble() {
    delay(200L)
    presenter = GuideBubbleDialog(activity, dismissCallback = {
        viewModel.enableSubmit()
    }).apply {
        anchor(addTopicTag)
        direction(BubbleDialog.Position.TOP)
    }
    presenter?.show()
}
