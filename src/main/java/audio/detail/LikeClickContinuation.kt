/*
 * Reports a like click event and sends the like request for the current post on the IO dispatcher.
 * It then moves the current comment's like count by one and sets its liked flag to target before
 * handing it back to the activity.
 */
package audio.detail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.community.audio.detailpage.AcDetailPageActivity
import app.callbacks3.SupportResponse
import app.util2.SuspendHttpClient

class LikeClickContinuation(
	private val activity: AcDetailPageActivity,
	private val path: String,
	private val target: Boolean
) {
	suspend fun execute() {
		try {
			with(EventReporter.EventBuilder("TopicValroDexDetailLikeClick")) {
				put("post_id", activity.audioSwitchViewModel.getCurrentPostId())
				put("page_user_id", activity.audioSwitchViewModel.getCurrentUserId())
				build()
			}
			withContext(Dispatchers.IO) {
				SuspendHttpClient.request(
					path,
					null,
					mapOf(
						"post_id" to activity.audioSwitchViewModel.getCurrentPostId().toString()
					),
					SupportResponse::class.java
				)
			}
		} catch (e: Exception) {
			// a failed request leaves the like state unchanged
			return
		}
		// Reached only when the request returned without throwing; with no current comment nothing
		// changes.
		activity.currentComment?.let { comment ->
			comment.likeCount += if (target) {
				1
			} else {
				-1
			}
			comment.isLiked = target
			activity.updateComment(comment)
		}
	}
}
