package app.comment4

import android.content.Context
import belnotra.BasePageActivity
import app.comment.input.CommentInputDialog
import app.core2.UserManager

/**
 * One CommentInputDialog instance is shared by every call and created on first use.
 */
object CommentInputDialogs {

    private val dialogLazy = lazy { CommentInputDialog("") }

    fun getDialog(): CommentInputDialog = dialogLazy.value

    /**
     * The arguments after contentId are the dialog's own fields, in the order its constructor
     * declares them.
     */
    fun showCommentInput(
        context: Context,
        bizType: String = "",
        contentId: Int,
        episodeId: Int = -1,
        segmentId: Int = -1,
        replyId: Int = -1,
        commentId: Int = -1,
        usesPostApi: Boolean = false,
        replyToName: String? = null,
        authorId: Long? = null,
        onDismiss: (Boolean) -> Unit = {}
    ) {
        // Contexts that are not a BasePageActivity show nothing.
        val pageActivity = context as? BasePageActivity ?: return
        // Skips while a fragment with this tag is attached, so the shared instance is never shown
        // twice.
        if (pageActivity.supportFragmentManager
                .findFragmentByTag("CommentInputDialogFragment") != null
        ) {
            return
        }
        // -1 when the current user is the author
        val reply = if (authorId == UserManager.getUserId()) -1 else replyId
        getDialog().apply {
            // Flags a refresh when any input differs from the previous show
            var needRefresh = this.bizType != bizType
            needRefresh = needRefresh || this.contentId != contentId
            needRefresh = needRefresh || this.episodeId != episodeId
            needRefresh = needRefresh || this.segmentId != segmentId
            needRefresh = needRefresh || this.replyId != reply
            needRefresh = needRefresh || this.commentId != commentId
            needRefresh = needRefresh || this.usesPostApi != usesPostApi
            needRefresh = needRefresh || this.replyToName != replyToName
            this.bizType = bizType
            this.contentId = contentId
            this.episodeId = episodeId
            this.segmentId = segmentId
            this.replyId = reply
            this.commentId = commentId
            this.usesPostApi = usesPostApi
            this.replyToName = replyToName
            // The shared instance keeps the mentions and the chosen sticker of its last target;
            // a new target starts without them.
            if (needRefresh) {
                mentionedUsers = null
                getStickerAdapter().clear()
            }
        }
        // Replaces the callback set by any earlier show.
        getDialog().dismissCallback = onDismiss
        getDialog().show(pageActivity.supportFragmentManager, "CommentInputDialogFragment")
    }

}
