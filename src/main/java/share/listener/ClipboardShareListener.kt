/*
 * Copies share content to the system clipboard. After logging the click, a GlobalScope coroutine
 * loads the content and puts it on the clipboard as one plain-text clip. It then reports success
 * with a string-resource message. Exceptions thrown inside the block go to the collector kept in
 * HookHolder.
 */
package share.listener

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.share3.ShareChannel
import app.share3.ShareScene
import app.util2.AppHelper
import app.diagnostics2.ExceptionAwareCollector
import app.diagnostics2.HookHolder
import com.toon.novel.ease.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext
import share.model.ShareContent2

class ClipboardShareListener : MTShareListener {
    override fun onChannelSelected(
        context: Context,
        shareContent: ShareContent2,
        shareScene: ShareScene,
        shareChannel: ShareChannel,
        callback: ShareCallback
    ) {
        logShareClick(context, shareContent, shareScene, shareChannel, callback)

        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip text is content, a newline, then clickUrl, under the label "label".
        val copyBlock: suspend CoroutineScope.() -> Unit = {
            val newContent = loadContentText(shareContent, shareScene, shareChannel)


            val clip: ClipData = ClipData.newPlainText(
                "label", newContent.content + '\n' + newContent.clickUrl
            )
            clipboard.setPrimaryClip(clip)
            callback.onShareSuccess(shareChannel, AppHelper.getString3(R.string.bco))
        }
        // Launch through a collector that receives failures of the block
        val holder = HookHolder<Unit>()
        // The holder exists before the launch so that the catch block can reach the collector
        // through holder.hook.
        holder.hook = ExceptionAwareCollector(
            GlobalScope.launch(EmptyCoroutineContext) {
                try {
                    copyBlock()
                } catch (e: Exception) {
                    // Only Exception is caught here, so failures in loading or setting the clip
                    // reach the collector, while Errors are not caught.
                    holder.hook?.onError(e)
                }
            }
        )
    }
}
