/*
 * Opens a reply addressed to a comment's author without tying it to the comment: commentId and
 * replyId are both -1, and only the name and id are passed.
 */
package app.postdetail

import app.comment3.Comment
import mobi.renvitec.community.post.activity.PostDetailActivity

class OpenCommentAuthorFallback(private val activity: PostDetailActivity) : (Comment?) -> Unit {
    override fun invoke(comment: Comment?) {
        activity.submitComment(
            commentId = -1,
            replyId = -1,
            userName = comment?.user?.nickname,
            userId = comment?.user?.id
        )
        return
    }
}
