/*
 * Sets the controller's first-tab dot flag from the history repository's hasUpdates whenever
 * history changes, then redraws; the delivered list is unused.
 */
package app.download2

import androidx.lifecycle.Observer
import app.content5.HistoryRepository
import app.content5.ReadHistoryModel

class FirstTabDotObserver(private val controller: TabDotController) : Observer<List<ReadHistoryModel>> {
    override fun onChanged(histories: List<ReadHistoryModel>) {
        controller.hasFirstTabDot = HistoryRepository.instance.hasUpdates
        controller.refreshDot()
    }
}
