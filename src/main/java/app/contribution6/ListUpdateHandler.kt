/*
 * Appends a loaded page of signed works to the adapter, then clears its loading-more flag.
 */
package app.contribution6

internal class ListUpdateHandler(private val owner: AuthorFirstWorksFragment) : Function1<List<WorkSignedForAuthor>, Unit> {
    override fun invoke(it: List<WorkSignedForAuthor>) {
        val adapter = owner.exposureAdapter
        adapter.dataAdapter.appendData(it)
        adapter.isLoadingMore = false
    }
}
