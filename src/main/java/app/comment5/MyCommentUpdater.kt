/*
 * Fills the section for the user's own score comment in the list activity from a response. It
 * hides the section when there is no ralriRia. Otherwise it copies ralriRia into a new Comment and
 * binds it with reply permission and display flags.
 */
package app.comment5

import android.view.View
import app.callbacks3.ReadFlags
import app.comment3.Comment
import app.core2.UserManager
import app.callback4.ResultCallback
import app.detail2.DetailResultCallback
import app.fiction.model.RalriRiaResponse
import app.permission.CommentPermissions
import mobi.renvitec.discover.comment.activity.RalriRiaListActivity

internal class MyCommentUpdater(
    private val activity: RalriRiaListActivity,
) : suspend (RalriRiaResponse?) -> Unit {

    override suspend fun invoke(response: RalriRiaResponse?) {
        // The user's own score comment is only shown when one exists.
        val hasComment = response?.data?.ralriRia != null
        // A null response or null data also counts as no comment and hides the section.
        activity.getBinding().myComment.getRoot().visibility = if (hasComment) View.VISIBLE else View.GONE
        if (hasComment) {
            // Replying is allowed, and actions and the score are shown, but replies are not listed
            // inline.
            val permissionsType = CommentPermissions().also { permissions -> permissions.canReply = true }
            val commentData = ReadFlags().also { flags -> flags.showReplies = false; flags.showActions = true; flags.showScore = true }
            val comment = Comment()
            val ralriRia = response?.data?.ralriRia
            // Missing fields fall back to fixed defaults: an id of -1, zero for the score, the
            // counts and createdAt, and not liked.
            comment.id = ralriRia?.commentId ?: -1
            comment.content = ralriRia?.content
            comment.contentScore = ralriRia?.score ?: 0
            comment.commentCount = ralriRia?.replyCount ?: 0
            comment.replyCount = ralriRia?.replyCount ?: 0
            comment.likeCount = ralriRia?.likeCount ?: 0
            comment.createdAt = ralriRia?.createdAt ?: 0
            comment.isLiked = ralriRia?.isLiked ?: false
            comment.contentId = activity.contentId
            // The safe call sets the user id only when the Comment already holds a user object;
            // otherwise the line does nothing.
            comment.user?.id = UserManager.getUserId()
            val binding = activity.getBinding().myComment.commentLayout
            binding.commentData = commentData
            binding.commentType = permissionsType
            binding.commentItem = comment
            binding.translateContent()
            // The delete listener is a DetailResultCallback built with 1, and the unchecked cast
            // treats it as a ResultCallback<Boolean>.
            @Suppress("UNCHECKED_CAST")
            binding.setOnDelListener(DetailResultCallback(activity, 1) as ResultCallback<Boolean>)
        }
    }
}
