package app.contribution2

import app.diagnostics2.PagedSource

class ActivitiesSourceFactory(
    private val paramsMap: Map<String, String>,
    private val viewModel: DynamicFeedViewModel
) : () -> PagedSource<DynamicPage> {
    override fun invoke() = PagedSource(
        path = "/api/users/activities",
        responseClazz = DynamicPage::class.java,
        paramsMap = paramsMap,
        onSuccess = { data: DynamicPage, _ ->
            data.data?.forEach { item -> item.user = viewModel.user }
            if (viewModel.tabsLiveData.value == null) {
                viewModel.tabsLiveData.postValue(data.tabs)
            }
        }
    )
}
