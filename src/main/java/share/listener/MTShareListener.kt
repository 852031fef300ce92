package share.listener

import android.content.Context
import android.os.Bundle
import app.share3.ShareChannel
import app.share3.ShareScene
import mobi.renvitec.common.event.EventReporter
import share.model.ShareContent2
import share4.ShareHelper

/**
 * What one share channel does when it is picked in a share panel.
 */
interface MTShareListener {
    fun onChannelSelected(
        context: Context,
        shareContent: ShareContent2,
        shareScene: ShareScene,
        shareChannel: ShareChannel,
        callback: ShareCallback
    )

    /** Reports the channel click, with the scene and the shared item. */
    fun logShareClick(
        context: Context,
        shareContent: ShareContent2,
        shareScene: ShareScene,
        shareChannel: ShareChannel,
        callback: ShareCallback
    ) {
        val bundle = Bundle()
        bundle.putString("scene", shareScene.sceneName)
        bundle.putString("channel", shareChannel.channelId)
        bundle.putString("businessId", shareContent.businessId)
        bundle.putInt("content_id", shareContent.contentId)
        EventReporter.reportButtonClick("分享渠道点击", bundle)
    }

    /**
     * Asks the server for the share text of the content for this scene and channel. The text
     * replaces the content's own; when the request fails the content is kept as it is.
     */
    suspend fun loadContentText(
        shareContent: ShareContent2,
        shareScene: ShareScene,
        shareChannel: ShareChannel
    ): ShareContent2 {
        val text = ShareHelper.requestShareContentByParam(
            shareContent.contentId,
            shareScene.requestParam,
            shareChannel.requestParam
        )
        if (!text.isNullOrEmpty()) {
            shareContent.content = text
        }
        return shareContent
    }
}
