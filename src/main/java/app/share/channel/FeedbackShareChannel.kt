package app.share.channel

import android.content.Context
import app.dialog2.InfoDialog
import app.share.listener.ShareListener
import com.applovin.impl.kz_2
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import app.quality.ViewInflater

class FeedbackShareChannel : ShareChannel<String>() {
    override fun share(context: Context, content: String, shareListener: ShareListener) {
        EventReporter.reportButtonClick("share-feedback", null)
        // Nothing happens until the positive button is pressed. shareListener is never called
        // here.
        val dialog = InfoDialog.InfoDialogBuilder(context).apply {
            setTitle(R.string.awd)
            setMessage(R.string.a5p)
            // Takes the shared string as content and passes the 8 through unchanged.
            positiveListener = kz_2(context, content, 8)
        }
        ViewInflater.showDialog(dialog)
    }

    override fun getContentClass(): Class<String> {
        return String::class.java
    }
}
