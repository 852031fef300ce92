/*
 * Builds a paged source for the user activities endpoint, sending a copy of the given parameters.
 * Each loaded page has the view model's user set on every item, and the page's tabs are posted
 * only while no tabs are held yet.
 */
package app.contribution2

import app.diagnostics2.PagedSource
import mobi.renvitec.discover.follow.model.DynamicModel

class ActivitiesSourceFactory(
    private val paramsMap: Map<String, String>,
    private val viewModel: DynamicFeedViewModel
) : () -> PagedSource<DynamicModel, DynamicPage> {
    override fun invoke() = PagedSource(
        api = "/api/users/activities",
        clazz = DynamicPage::class.java,
        extraParams = paramsMap.toMutableMap(),
        onResult = { data: DynamicPage, _ ->
            data.data?.forEach { item -> item.user = viewModel.user }
            if (viewModel.tabsLiveData.value == null) {
                viewModel.tabsLiveData.postValue(data.tabs)
            }
        }
    )
}
