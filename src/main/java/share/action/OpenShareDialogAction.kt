/*
 * Opens an ExcellentTopicDialog for the given comment. This happens only when the context is a
 * FragmentActivity, because its supportFragmentManager is needed. Other contexts do nothing, and
 * the listener is never called.
 */
package share.action

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.share.channel.ShareChannel
import app.topic.ui.ExcellentTopicDialog
import app.share.listener.ShareListener

class OpenShareDialogAction : ShareChannel<app.comment3.Comment>() {
    override fun getContentClass(): Class<app.comment3.Comment> {
        return app.comment3.Comment::class.java
    }

    override fun share(context: Context, content: app.comment3.Comment, shareListener: ShareListener) {
        val result = content
        if (context is FragmentActivity) {
            val dialog = ExcellentTopicDialog()
            dialog.post = result
            dialog.show(context.supportFragmentManager, "")
        }
    }
}
