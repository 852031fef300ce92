/*
 * When a true value arrives and the post is neither uploading nor submitted, waits 200 ms in the
 * fragment's view-lifecycle scope and then shows a guide bubble above the add-topic control.
 */
package community.publish

import app.ui.bubble.GuideBubbleDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda
import mobi.renvitec.widget.bubbledialog.BubbleDialog
import app.fiction.reader.AppUtils

class GuideDialogObserver2(private val fragment: ImagePublishFragment) : Lambda<Unit>(1), Function1<Any?, Unit> {
    public override fun invoke(p1: Any?): Unit {
        val b = p1 as Boolean
        if (b && !fragment.viewModel.isUploading && !fragment.viewModel.isSubmitted) {
            AppUtils.lifecycleFlow(fragment.viewLifecycleOwner)
                    .launch {
                        delay(200L)
                        // The bubble's callback enables submitting through the view model;
                        // presenter is assigned before show(), replacing any earlier bubble
                        // reference.
                        fragment.presenter = GuideBubbleDialog(fragment.activity, { ->
                            fragment.viewModel.enableSubmit()
                        }).also { it.anchorTo(fragment.addTopicTagView) }.also { it.setPosition(BubbleDialog.Position.TOP) }
                        fragment.presenter?.show()
                    }
        }
        return Unit
    }
}
