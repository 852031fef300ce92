package app.contribution.role

import android.os.Bundle
import app.core.AppUtils
import mobi.renvitec.common.event.EventReporter

class DeleteDraftEventAction(private val contentId: Int, private val draftId: Int, private val desc: String) : () -> Unit {
    override fun invoke() {
        val param = Bundle()
        param.putInt("content_id", contentId)
        // The draft id is reported under the episode_id key.
        param.putInt("episode_id", draftId)
        AppUtils.putNonEmptyString(param, "description", desc)
        val event = EventReporter.EventBuilder("DeleteBeldaVikDraft")
        event.broadcast = true
        event.buildBundle(param)
    }
}
