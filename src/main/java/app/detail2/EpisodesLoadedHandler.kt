/*
 * Handles a loaded episode list. It passes the page to the list adapter, and for a non-empty list
 * it shows the episode count and wires the two order buttons to toggleEpisodeOrder. It then
 * subscribes to the reader's history for this content. A null response or null data does nothing
 * at all.
 */
package app.detail2

import android.view.View
import android.widget.TextView
import app.content5.HistoryDao
import app.fiction.model.EpisodeListResponse
import com.toon.novel.ease.R
import income.filter.IncomeScrollCallback
import kotlin.jvm.internal.Lambda

internal class EpisodesLoadedHandler(
    private val fragment: EpisodeListFragment,
) : Lambda<Unit>(1), Function1<EpisodeListResponse?, Unit> {
    override fun invoke(it: EpisodeListResponse?) {
        val items = it?.data
        if (it != null && items != null) {
            (fragment.detailAdapter).onPageLoaded(it)
            // The count label and order buttons are touched only for a non-empty list; the history
            // subscription below runs either way.
            if (items.isNotEmpty()) {
                // The view is null once it is destroyed, and then the label is skipped.
                fragment.view?.findViewById<TextView>(R.id.cto)?.let {
                    val epiAmountStr = fragment.getString(R.string.y1)
                    // Example: 12 episodes fill the format string with 12.
                    it.text = String.format(epiAmountStr, items.size)
                    it.visibility = View.VISIBLE
                }

                val extendRepo = fragment.viewModel.extendRepo
                // Returning here leaves the whole handler, so the history subscription is skipped
                // if either button is missing.
                val saveBtn = fragment.view?.findViewById<View>(R.id.ctq) ?: return
                val asc = fragment.view?.findViewById<View>(R.id.ctp) ?: return
                // The selection mirrors the stored order: reversed selects ctq, and otherwise ctp
                // is selected.
                saveBtn.isSelected = extendRepo.reversed
                asc.isSelected = !extendRepo.reversed
                // Tapping the button that is already selected does nothing; the other one flips
                // the order and takes the selection.
                saveBtn.setOnClickListener {
                    if (!saveBtn.isSelected) {
                        fragment.toggleEpisodeOrder()
                        saveBtn.isSelected = true
                        asc.isSelected = false
                    }
                }
                asc.setOnClickListener {
                    if (!asc.isSelected) {
                        fragment.toggleEpisodeOrder()
                        asc.isSelected = true
                        saveBtn.isSelected = false
                    }
                }
            }
            // The reader's history scrolls the list to the last read episode (IncomeScrollCallback
            // kind 2).
            HistoryDao.observeHistory(fragment.viewModel.contentId)
                .subscribe { IncomeScrollCallback(fragment, 2).accept(it) }
        }
    }
}
