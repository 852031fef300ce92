package lorrefen

import android.os.Bundle
import mobi.renvitec.common.event.EventReporter

/**
 * The leave-suggestion dialog's event parameters: the content's type and id and the suggestion's
 * config id. Every event the dialog reports carries them; a click adds its url to them.
 */
class SuggestDialogAnalytics(contentType: Int, contentId: Int, configId: Int) {

    @JvmField
    val params: Bundle = Bundle().apply {
        putInt("content_type", contentType)
        putInt("content_id", contentId)
        putInt("config_id", configId)
    }

    fun report(event: String) {
        EventReporter.reportBundle(event, params)
    }
}
