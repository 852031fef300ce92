/*
 * Shows a RemoveTopicsFragment for the given comment on the activity that ActivityTracker reports
 * as current, not on the context that was passed in. The listener is never called.
 */
package share.action

import android.content.Context
import belnotra.BasePageActivity
import app.share.channel.ShareChannel
import app.topic.ui.RemoveTopicsFragment
import app.util2.ActivityTracker
import app.share.listener.ShareListener

class RemoveTopicAction : ShareChannel<app.comment3.Comment>() {
    override fun getContentClass(): Class<app.comment3.Comment> {
        return app.comment3.Comment::class.java
    }

    override fun share(context: Context, content: app.comment3.Comment, shareListener: ShareListener) {
        val result = content
        // If there is no current activity or it is not a BasePageActivity, the safe cast gives
        // null and no dialog is shown.
        val page = ActivityTracker.getInstance().getCurrentActivity() as? BasePageActivity
        if (page != null) {
            val dialog = RemoveTopicsFragment()
            dialog.post = result
            dialog.show(
                page.supportFragmentManager,
                "remove_topic"
            )
        }
    }
}
