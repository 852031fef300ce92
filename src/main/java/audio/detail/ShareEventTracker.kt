/*
 * Turns share callbacks into analytics events tagged with the current post id, page user id and
 * channel name, using an empty string for a null channel. A share start sends a channel-click
 * event. Success, failure and cancel all send the same result event and differ only by is_success
 * and error_message.
 */
package audio.detail

import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.community.audio.detailpage.AcDetailPageActivity
import app.share.listener.ShareListener

/**
 * Reports share events of the audio post detail page
 */
class ShareEventTracker(private val activity: AcDetailPageActivity) : ShareListener {
	override fun onShareStart(channel: String?) {
		val postId: Int = activity.audioSwitchViewModel.getCurrentPostId()
		val pageUserId: Long = activity.audioSwitchViewModel.getCurrentUserId()
		val channelName = channel ?: ""
		with(EventReporter.EventBuilder("TopicValroDexDetailShareChannelClick")) {
			put("post_id", postId)
			put("page_user_id", pageUserId)
			put("channel_name", channelName)
			build()
		}
	}

	override fun onShareSuccess(channel: String?, content: Any?) {
		val postId: Int = activity.audioSwitchViewModel.getCurrentPostId()
		val pageUserId: Long = activity.audioSwitchViewModel.getCurrentUserId()
		val channelName = channel ?: ""
		with(EventReporter.EventBuilder("TopicValroDexDetailShareResult")) {
			put("post_id", postId)
			put("page_user_id", pageUserId)
			put("channel_name", channelName)
			put("is_success", true)
			build()
		}
	}

	/**
	 * error_message carries the exception text as given, which may be null.
	 */
	override fun onShareFail(channel: String?, exception: String?) {
		val postId: Int = activity.audioSwitchViewModel.getCurrentPostId()
		val pageUserId: Long = activity.audioSwitchViewModel.getCurrentUserId()
		val channelName = channel ?: ""
		with(EventReporter.EventBuilder("TopicValroDexDetailShareResult")) {
			put("post_id", postId)
			put("page_user_id", pageUserId)
			put("channel_name", channelName)
			put("is_success", false)
			put("error_message", exception)
			build()
		}
	}

	/**
	 * A cancel is reported as a failed result, told apart from other failures only by the fixed
	 * error_message cancel.
	 */
	override fun onShareCancel(channel: String?) {
		val postId: Int = activity.audioSwitchViewModel.getCurrentPostId()
		val pageUserId: Long = activity.audioSwitchViewModel.getCurrentUserId()
		val channelName = channel ?: ""
		with(EventReporter.EventBuilder("TopicValroDexDetailShareResult")) {
			put("post_id", postId)
			put("page_user_id", pageUserId)
			put("channel_name", channelName)
			put("is_success", false)
			put("error_message", "cancel")
			build()
		}
	}
}
