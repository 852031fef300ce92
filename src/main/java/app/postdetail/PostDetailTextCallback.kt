/*
 * Passes a loaded reply hint to the activity, turning a null hint into an empty string.
 */
package app.postdetail

import app.commenthint.CommentHintLoader
import mobi.renvitec.community.post.activity.PostDetailActivity

class PostDetailTextCallback(private val activity: PostDetailActivity) : CommentHintLoader.CommentHintCallback {
    override fun onHintLoaded(hint: String?) {
        activity.setReplyHint(hint.orEmpty())
    }
}
