/*
 * Builds a paged source over the view model's history URL with no extra parameters. After each
 * loaded page, it calls the given listener only when that page's data list is not empty.
 */
package app.contribution2

import app.buffer.CollectionUtils2
import app.diagnostics2.PagedSource
import mobi.renvitec.module.usercenter.models.ImageTitleModel

class PagedSourceFactory(
    private val viewModel: PreferenceHistoryViewModel,
    private val listener: () -> Unit
) : () -> PagedSource<ImageTitleModel.ImageTitleItem, PageResponse> {
    override fun invoke() = PagedSource(
        api = viewModel.historyUrl,
        clazz = PageResponse::class.java,
        extraParams = null,
        false,
        onResult = { data: PageResponse, _ ->
            if (!CollectionUtils2.isEmpty(data.data)) {
                listener()
            }
        }
    )
}
