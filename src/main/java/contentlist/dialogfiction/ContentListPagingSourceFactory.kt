/*
 * Builds a new paging source for one order on each call, since Paging cannot reuse an invalidated
 * source.
 */
package contentlist.dialogfiction

class ContentListPagingSourceFactory(
    private val viewModel: DialogAndFictionListViewModel,
    private val order: String,
) : () -> ContentListPagingSource {
    override fun invoke(): ContentListPagingSource {
        return ContentListPagingSource(
            viewModel,
            order,
        )
    }
}
