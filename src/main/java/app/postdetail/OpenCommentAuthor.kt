/*
 * Opens a reply through the activity using the comment's id, or -1 when there is no comment, plus
 * the author's name and id; replyId is always -1.
 */
package app.postdetail

import app.comment3.Comment
import mobi.renvitec.community.post.activity.PostDetailActivity

class OpenCommentAuthor(private val activity: PostDetailActivity) : (Comment?) -> Unit {
    override fun invoke(comment: Comment?) {
        activity.submitComment(
            commentId = comment?.id ?: -1,
            replyId = -1,
            userName = comment?.user?.nickname,
            userId = comment?.user?.id
        )
        return
    }
}
