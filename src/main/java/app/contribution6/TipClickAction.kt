/*
 * When the tip's key is the title or description key, reports a button click with a fixed label;
 * any other key, or a null tip, reports nothing.
 */
package app.contribution6

import api.writing.WorkDetailResult
import mobi.renvitec.common.event.EventReporter

class TipClickAction(private val tip: WorkDetailResult.Tip?) : Function0<Unit> {
    override fun invoke() {
        val key = tip?.key
        if (key == "content_title") {
            EventReporter.reportButtonClick("如何写书名", null)
        } else if (key == "content_description") {
            EventReporter.reportButtonClick("如何写简介", null)
        }
    }
}
