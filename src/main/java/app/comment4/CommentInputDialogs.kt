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

    fun showCommentInput(
        context: Context,
        bizType: String = "",
        contentId: Int,
        parentId: Int = -1,
        replyId: Int = -1,
        ownPosition: Int = -1,
        limit: Int = -1,
        isDraft: Boolean = false,
        hint: String? = null,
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
        val position = if (authorId == UserManager.userId) -1 else ownPosition
        getDialog().apply {
            // Flags a refresh when any input differs from the previous show
            needRefresh = this.bizType != bizType
            needRefresh = needRefresh || this.contentId != contentId
            needRefresh = needRefresh || this.parentId != parentId
            needRefresh = needRefresh || this.replyId != replyId
            needRefresh = needRefresh || this.ownPosition != position
            needRefresh = needRefresh || this.limit != limit
            needRefresh = needRefresh || this.isDraft != isDraft
            needRefresh = needRefresh || this.hint != hint
            this.bizType = bizType
            this.contentId = contentId
            this.parentId = parentId
            this.replyId = replyId
            this.ownPosition = position
            this.limit = limit
            this.isDraft = isDraft
            this.hint = hint
            isSubmitted = false
        }
        // Replaces the callback set by any earlier show.
        getDialog().onDismiss = onDismiss
        getDialog().show(pageActivity.supportFragmentManager, "CommentInputDialogFragment")
    }

}
