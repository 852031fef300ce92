/*
 * Logs a popup event tagged with the content and episode ids, then builds an InfoDialog on the
 * activity that is current at call time, with fixed title, message and button texts. The positive
 * button goes to DraftUseLocalListener and the negative to DraftCancelListener. Both get the same
 * ids and onResponse, so the caller learns the choice only through those listeners.
 */
package draft2

import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import app.diagnostics2.EventReporter
import app.util2.ActivityTracker
import com.toon.novel.ease.R

object DraftDialogs  {

    @JvmStatic
    fun showRetryDialog(
        contentId: Int,
        episodeId: Int,
        onResponse: (Boolean) -> Unit
    ) {
        EventReporter.logPopupEventWithParams(
            "草稿箱云端草稿获取失败弹窗",
            "content_id" to contentId,
            "episode_id" to episodeId
        )

        val ctx = ActivityTracker.instance.getCurrentActivity()
        val dialogBuilder: BaseDialogBuilder<*, *> = InfoDialog.InfoDialogBuilder(ctx).apply {
            this.title = ctx.getString(R.string.a1g)
            this.message = ctx.getString(R.string.a1a)
            this.negativeText = ctx.getString(R.string.awf)
            this.positiveText = ctx.getString(R.string.a1_)
            this.positiveListener = DraftUseLocalListener(contentId, episodeId, onResponse)
            this.negativeListener = DraftCancelListener(contentId, episodeId, onResponse)

        }
        ctx.let {
            InfoDialog(dialogBuilder).show()
        }
    }
}
