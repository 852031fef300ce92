/*
 * Toggles the like on one comment. The like or unlike endpoint is chosen from the comment's
 * current flag. Only after the request returns without an exception are the flag and count changed
 * on the comment itself. On failure the comment is left as it was.
 */
package audio.detail

import app.callbacks3.SupportResponse
import app.comment3.Comment
import app.util2.SuspendHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 点赞评论
 */
class LikeCommentCoroutine(
    private val commentItem: Comment
) {

    suspend operator fun invoke() {
        val params = HashMap<String, String>()
        // post_id and content_id both carry contentId; comment_id and reply_id both carry id.
        params["post_id"] = commentItem.contentId.toString()
        params["content_id"] = commentItem.contentId.toString()
        params["comment_id"] = commentItem.id.toString()
        params["reply_id"] = commentItem.id.toString()

        // The target state: for example, false becomes true, so the like endpoint is called and
        // the count rises by 1.
        val isLiked = !commentItem.isLiked
        val url = if (isLiked) "/api/postComments/like" else "/api/postComments/unlike"

        try {
            SuspendHttpClient.request(
                url,
                null,
                params,
                SupportResponse::class.java,
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        commentItem.isLiked = isLiked
        commentItem.likeCount += if (isLiked) 1 else -1

        withContext(Dispatchers.Main) {
        }
    }
}
