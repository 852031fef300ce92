/*
 * Share entry that logs the click and then opens the work source address. The content id, episode
 * id and content type are added to it as integer parameters.
 */
package share2

import android.content.Context
import app.nav.UrlBuilder
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter

class ShareFeedbackAction(data: FeedbackShareData) : ShareAction<FeedbackShareData>(
    data,
    R.drawable.av3,
    R.string.b7h
) {

    override fun share(context: Context) {
        EventReporter.reportButtonClick("share-work-feedback", null)
        UrlBuilder(data.workSource).apply {
            putInt("work_content_id", data.contentId)
            putInt("episode_id", data.episodeId)
            putInt("content_type", data.contentType)
        }.open(context)
    }

}
