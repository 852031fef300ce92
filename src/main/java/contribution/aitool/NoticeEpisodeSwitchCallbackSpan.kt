/*
 * Clickable text span that reports two click events when tapped. If the recorder holds a dialog,
 * it then forwards the click to the optional listener and closes that dialog.
 */
package contribution.aitool

import android.text.style.ClickableSpan
import android.view.View
import androidx.core.os.bundleOf
import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import mobi.renvitec.common.event.EventReporter

class NoticeEpisodeSwitchCallbackSpan(
    private val recorder: SwitchEpisodeDialogRecorder,
    private val listener: BaseDialogBuilder.ButtonClickListener<InfoDialog>?,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        EventReporter.reportButtonClick("切换公告章节", null)
        EventReporter.reportButtonClick(
            "以公共章节提交",
            bundleOf("page_name" to "切换公告章节弹窗"),
        )
        // With no recorded dialog only the events are sent. The listener runs before dismiss, so
        // it still sees the dialog open.
        recorder.dialog?.let { dialog ->
            listener?.onClick(dialog, widget)
            dialog.dismiss()
        }
    }
}
