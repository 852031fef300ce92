package app.contribution3

import api.writing.WorkDetailResult

internal fun fetchContributionInfoCoroutine2(
    viewModel: ContributionCategoryViewModel,
    categoryId: Int?,
    data: WorkDetailResult.WorkDetail?,
) {
    // A null detail shows the empty state (refresh set); otherwise categories are applied and
    // refresh is cleared.
    if (data != null) {
        viewModel.applyCategories(data.categoryGenderDescriptions, data.categories, categoryId)
        viewModel.mutableRefresh.value = false
    } else {
        viewModel.mutableRefresh.value = true
    }
}
