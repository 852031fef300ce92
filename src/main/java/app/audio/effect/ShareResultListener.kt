/*
 * Logs how sharing a published post to one channel turned out, as a
 * TopicSyncPostToShareChannelResult event with the model's template id, type and tags, and with
 * shareId as the channel name. Cancel logs is_success false with "cancel", failure logs false with
 * the given message, and success logs true.
 */
package app.audio.effect

import app.share.listener.ShareListener
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.community.audio.template.ValroDexDetailResultModel

/**
 * With a null model no result event is sent, though a failure still sends the error event.
 */
class ShareResultListener(private val model: ValroDexDetailResultModel?) :
    ShareListener {

    /**
     * Nothing is logged when a share starts.
     */
    override fun onShareStart(shareId: String) {
    }

    override fun onShareCancel(shareId: String) {
        model?.let {
            val logger = EventReporter.EventBuilder("TopicSyncPostToShareChannelResult")
            logger.put("template_id", it.templateId.toInt())
            logger.put("content_type", it.templateType)
            logger.put("tags", it.tagIds)
            logger.put("is_success", false)
            logger.put("channel_name", shareId)
            logger.put("error_message", "cancel")
            logger.build()
        }
    }

    override fun onShareFail(
        shareId: String,
        message: String,
    ) {
        EventReporter.buildErrorEvent(message, "CommunityUtil", "share to $shareId failed")
        model?.let {
            val logger = EventReporter.EventBuilder("TopicSyncPostToShareChannelResult")
            logger.put("template_id", it.templateId.toInt())
            logger.put("content_type", it.templateType)
            logger.put("tags", it.tagIds)
            logger.put("is_success", false)
            logger.put("channel_name", shareId)
            logger.put("error_message", message)
            logger.build()
        }
    }

    override fun onShareSuccess(shareId: String, obj: Any?) {
        model?.let {
            val logger = EventReporter.EventBuilder("TopicSyncPostToShareChannelResult")
            logger.put("template_id", it.templateId.toInt())
            logger.put("content_type", it.templateType)
            logger.put("tags", it.tagIds)
            logger.put("is_success", true)
            logger.put("channel_name", shareId)
            logger.build()
        }
    }
}
