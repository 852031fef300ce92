/*
 * Toggles the like state of a topic feed post. onLikeClicked tracks the operation, then sends the
 * opposite of the current like state through LikeHelper. On the result it updates the post's count
 * and flag in place. On success it plays a text animation for a new like and notifies
 * LikeCallback, which also receives repost counts from RepostListener.
 */
package app.community.ui

import app.base.BaseController
import app.comment4.IgnoreResultAction
import app.comment4.LikeHelper
import app.topic.TopicEvents
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.function.comment.view.DetailButoomItem
import mobi.renvitec.widget.function.topic.TopicFeedData
import mobi.renvitec.widget.layout.comments.LikeButton
import com.toon.novel.ease.R
import ui.widget.TextViewHelper

/**
 * 处理帖子点赞，并更新点赞数量
 */
class TopicLikeController(
    private val logEnabled: Boolean,
    @JvmField val bottomView: DetailButoomItem,
    val listener: LikeCallback
) : BaseController() {
    interface LikeCallback {
        fun onLikeChanged(isLiked: Boolean, position: Int, likeCount: Long)
        fun onRepostCount(position: Int, repostCount: Int)
    }

    fun onLikeClicked(
        position: Int,
        data: TopicFeedData,
        likeBtn: LikeButton
    ) {
        TopicEvents.trackPostOperation(data, "like")
        // The operation is tracked even when no target type matches. In that case nothing is sent
        // and data is untouched.
        // A topic feed item is a post. No like type depends on the animation flag, so it is not
        // passed.
        val type = LikeHelper.LikeTargetType.findType(
            isForPost = true,
        ) ?: return
        // Captured before sending, so the callback computes from these values rather than from
        // data, which it overwrites.
        val oldLikeCount = data.likeCount
        val oldLiked = data.isLiked
        val targetLiked = !oldLiked
        val callback: (Boolean) -> Unit = { isSuccess ->
            if (logEnabled) {
                EventReporter.reportButtonClick("点赞帖子", null)
            }
            val diff = if (isSuccess) {
                if (targetLiked) {
                    1
                } else {
                    -1
                }
            } else {
                0
            }
            data.likeCount = oldLikeCount + diff
            data.isLiked = if (isSuccess) targetLiked else oldLiked
            if (isSuccess) {
                if (targetLiked) {
                    runCatching {
                        TextViewHelper.forView(likeBtn)
                            .play(
                                String.format(
                                    likeBtn.context.getString(R.string.brd),
                                    1
                                )
                            )
                    }.onFailure { it.message }
                }
                // Listeners hear only of success; on failure data is restored without notice.
                listener.onLikeChanged(targetLiked, position, data.likeCount)
            }
        }

        // Every builder field receives the post id.
        val builder = LikeButton.Builder().apply {
            objectId(data.id)
            objectIdStr(data.id)
            contentId(data.id)
            objectType(data.id)
        }
        // A post without a user sends user_id 0.
        LikeHelper.sendLike(
            yes = targetLiked,
            commentType = type,
            likeBuilder = builder,
            extraParamsMap = mapOf(
                "id" to data.id.toString(),
                "user_id" to (data.user?.id ?: 0L).toString(),
            ),
            onResponse = IgnoreResultAction,
            onResult = callback
        )
    }
}
