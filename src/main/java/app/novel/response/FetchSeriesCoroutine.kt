package app.novel.response

/**
 * The job that loads the series of the view model's content into its seriesList.
 */
class FetchSeriesCoroutine(private val viewModel: SeriesViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.fetchSeries()
    }
}
