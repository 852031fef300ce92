/*
 * Clickable text span that reports one click event and dismisses the recorder's dialog, if any,
 * without calling a listener.
 */
package contribution.aitool

import android.text.style.ClickableSpan
import android.view.View
import androidx.core.os.bundleOf
import mobi.renvitec.common.event.EventReporter

class NoticeEpisodeSwitchSpan(
    private val recorder: SwitchEpisodeDialogRecorder,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        EventReporter.reportButtonClick(
            "正文内容",
            bundleOf("page_name" to "切换公告章节弹窗"),
        )
        recorder.dialog?.dismiss()
    }
}
