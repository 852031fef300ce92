/*
 * Observer for SeriesViewModel.seriesList that puts each non-null list into a new SeriesAdapter on
 * the activity's recycler view, with a vertical LinearLayoutManager.
 */
package mobi.renvitec.module.basereader.series

import androidx.recyclerview.widget.LinearLayoutManager

import app.fiction.model.SearchResponse.SearchResultItem

/** Shows the loaded series list in the activity's recycler view. */
internal class SeriesListObserver(
    private val activity: ContentSeriesActivity
) : (List<SearchResultItem>?) -> Unit {
    override fun invoke(seriesList: List<SearchResultItem>?) {
        // A null emission is ignored, and the list already shown stays.
        if (seriesList != null) {
            val adapter = ContentSeriesActivity.SeriesAdapter()
            adapter.setData(seriesList)
            val list = LinearLayoutManager(activity)
            with(activity.binding.recyclerView) {
                layoutManager = list
                this.adapter = adapter
            }
        }
    }
}
