/*
 * Shows a confirmation dialog whose positive button opens the feedback page. The shared string
 * goes into the route's bundle as the image address.
 */
package app.share.channel

import android.content.Context
import app.dialog2.InfoDialog
import app.share.listener.ShareListener
import androidx.core.os.bundleOf
import app.dialog2.BaseDialogBuilder
import app.nav.Router
import app.nav.UrlHandlerRouter
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import app.quality.ViewInflater

class FeedbackShareChannel : ShareChannel<String>() {
    override fun share(context: Context, content: String, shareListener: ShareListener) {
        EventReporter.reportButtonClick("share-feedback", null)
        // The title and message come from fixed string resources, and only the positive button
        // gets a listener here.
        val dialog = InfoDialog.InfoDialogBuilder(context).apply {
            setTitle(R.string.awd)
            setMessage(R.string.a5p)
            // The positive button opens the feedback page with the shared screenshot's address.
            positiveListener = BaseDialogBuilder.ButtonClickListener { _, _ ->
                val url = Router.buildUrlFromResource(R.string.blv, bundleOf("imageUrl" to content))
                // No callback is passed, so this channel gets no result from opening the page.
                UrlHandlerRouter.getInstance().openUrlWithCallback(context, url, null)
            }
        }
        ViewInflater.showDialog(dialog)
    }

    override fun getContentClass(): Class<String> {
        return String::class.java
    }
}
