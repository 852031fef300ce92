/*
 * Holds the ids a comment is sent against and turns them into a create or reply request for the
 * inherited comment input screen. configure sets both the live ids and a saved copy. startReply
 * changes the live ids, first asking for confirmation when a nickname is given and the input
 * already has text. restoreDefaults copies the saved ids back. The input hint follows the same
 * state, and submitComment reads whatever ids are live at send time.
 */
package app.comment5

import app.core2.UserManager
import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import app.feed.model.CommentSupportResponse
import app.util2.ApiRequests
import app.util2.KeyboardUtils
import app.util2.StringUtils2
import com.toon.novel.ease.R
import comment.CommentInputActivity
import app.quality.ViewInflater

/**
 * Provides the chain comment api logic for [CommentInputActivity]
 *
 */
abstract class CommentInputBase : CommentInputActivity() {

    /**
     * Shown as the hint when no nickname applies; updateHint treats a blank value as the
     * comment_input_hint resource.
     */
    private var replyHint = ""
    /**
     * Selects the postComments endpoints instead of the comments ones in submitComment; only
     * configure sets it, and restoreDefaults leaves it unchanged.
     */
    private var isReply = false

    private var createCommentUrl = "/api/comments/create" //发表评论
    private var replyCommentUrl = "/api/comments/reply" //回复评论
    private var createPostCommentUrl = "/api/postComments/create"
    private var replyPostCommentUrl = "/api/postComments/reply"

    /**
     * extra params for submit comment
     */
    var contentId = -1
    var episodeId = -1
    private var segmentId: String? = null
    private var commentId = -1
    private var replyId = -1

    /**
     * Values given to configure, which restoreDefaults writes back after startReply has changed
     * the live ids.
     */
    private var savedContentId = -1
    private var savedEpisodeId = -1
    private var savedSegmentId: String? = segmentId
    private var savedCommentId = -1
    private var savedReplyId = -1

    companion object {
        const val DEFAULT_ID = 0

        /**
         * The hint goes through setReplyHint, which puts it on the input only when replyId is not
         * -1. With the default replyId of -1, the hint is stored and first shown by
         * updateHint(null).
         */
        @JvmOverloads
        @JvmStatic
        fun configure(
            d: CommentInputBase,
            contentId: Int,
            episodeId: Int = -1,
            segmentId: String? = null,
            commentId: Int = -1,
            replyId: Int = -1,
            isReply: Boolean = false,
            defaultHint: String = d.resources.getString(R.string.comment_input_hint),
        ) {
            d.contentId = contentId
            d.episodeId = episodeId
            d.segmentId = segmentId
            d.commentId = commentId
            d.replyId = replyId

            // save default state
            d.savedContentId = contentId
            d.savedEpisodeId = episodeId
            d.savedSegmentId = segmentId
            d.savedCommentId = commentId
            d.savedReplyId = replyId

            d.isReply = isReply
            d.setReplyHint(defaultHint)
        }


        /**
         * Each id defaults to the instance's current value, read at call time, so passing only a
         * nickname keeps the current targets.
         */
        @JvmOverloads
        @JvmStatic
        fun startReply(
            d: CommentInputBase,
            contentId: Int = d.contentId,
            episodeId: Int = d.episodeId,
            segmentId: String? = d.segmentId,
            commentId: Int = d.commentId,
            replyId: Int = d.replyId,
            replyNickName: String? = null,
            replyUserId: Long? = null
        ) {
            // A false answer, which comes from the dialog's negative button, returns before any
            // field is touched.
            val c: (ok: Boolean) -> Unit = callback@ { ok ->
                if (!ok) return@callback

                // Notify the client of the latest state
                d.contentId = contentId
                d.episodeId = episodeId
                d.segmentId = segmentId
                d.commentId = commentId
                // keep the reply target unless the reply goes to the current user
                if (replyUserId == null || replyUserId != UserManager.getUserId()) {
                    d.replyId = replyId
                }

                d.updateHint(replyNickName)
                d.mentionEditText.requestFocus()
                // The keyboard opens 100 ms later through the view's queue, not in the same call
                // as requestFocus.
                d.mentionEditText.postDelayed({
                    KeyboardUtils.showKeyboard(d.mentionEditText)
                }, 100)
            }

            // empty check, can be add mention directly
            when {
                replyNickName == null -> {
                    c(true)
                    return
                }
                d.mentionEditText.length() <= 0 -> {
                    c(true)
                    return
                }
            }

            // not empty and reply for mention, need confirmation
            val builder = InfoDialog.InfoDialogBuilder(d)
            builder.message = d.getString(R.string.reply_confirm) + " $replyNickName?"
            builder.negativeListener = BaseDialogBuilder.ButtonClickListener<InfoDialog> { _, _ -> c(false) }
            builder.positiveListener = BaseDialogBuilder.ButtonClickListener<InfoDialog> { _, _ -> c(true) }
            ViewInflater.show(builder)
        }
    }

    /** The current ids, for Java callers of startReply that keep them as its defaults do. */
    fun currentSegmentId(): String? = segmentId
    fun currentCommentId(): Int = commentId
    fun currentReplyId(): Int = replyId

    /**
     * Restore classes's member to default state
     */
    fun restoreDefaults() {
        this.contentId = savedContentId
        this.episodeId = savedEpisodeId
        this.segmentId = savedSegmentId
        this.commentId = savedCommentId
        this.replyId = savedReplyId

        updateHint(null)
    }

    fun setReplyHint(hint: String) {
        this.replyHint = hint
        // only normal replies can use customize hint
        if (this.replyId != -1) mentionEditText?.hint = hint
    }

    /**
     * With a nickname the hint is reply_someone_format filled with it; without one it is
     * replyHint, or comment_input_hint when replyHint is blank.
     */
    fun updateHint(nickName: String?) {
        if (nickName == null) {
            mentionEditText.hint = (if (replyHint.isBlank()) null else replyHint)
                ?: resources.getString(R.string.comment_input_hint)
        } else {
            mentionEditText.hint = java.lang.String.format(resources.getString(R.string.reply_someone_format), nickName)
        }
    }

    override fun clearMentionIfMatch() {
        super.clearMentionIfMatch()
        // Posting runs the hint reset after the current message, so it comes after whatever the
        // base clearMentionIfMatch changed.
        mentionEditText.post {
            updateHint(null)
        }
    }

    override fun submitComment(callback: ApiRequests.ResponseListener<CommentSupportResponse>?) {
        // post+get parameters
        val addContent =  commentId != -1
        val params = mutableMapOf("content_id" to contentId.toString())
        if (addContent) {
            params += "comment_id" to commentId.toString()
            params += "reply_id" to replyId.toString()
            // the reply target is the current user
            if (replyId.toLong() == UserManager.getUserId()) {
                params.put("reply_id", "-1")
            }
        }
        if (episodeId != -1)
            params += "episode_id" to episodeId.toString()
        segmentId?.let {
            params += "segment_id" to it
        }

        // put code for extra params for subclass
        params.forEach {
            putExtraParam(it.key, it.value)
        }

        if (StringUtils2.isNotEmpty(pageLanguage)) {
            params.put("_language", pageLanguage)
        }
        // Example: isReply false with commentId 12 picks /api/comments/reply, and isReply true
        // with commentId -1 picks /api/postComments/create.
        apiPath = when {
            this.isReply && addContent -> replyPostCommentUrl
            this.isReply && !addContent -> createPostCommentUrl
            !this.isReply && addContent -> replyCommentUrl
            else -> createCommentUrl
        }

        if (this.apiPath.isNullOrBlank()) return
        // The caller's listener is wrapped and stored in responseCallback, and the inherited
        // submit receives that wrapper.
        this.responseCallback = ChainedCallback(callback, this, 0)

        super.submitComment(responseCallback)
    }

}
