/*
 * Wraps one view model so that calling the function turns a list of work detail categories into
 * category data. It keeps no state of its own.
 */
package app.editor

import app.contribution3.ContributionCategoryViewModel
import api.writing.CategoryData
import api.writing.WorkDetailResult

/**
 * Exposes viewModel.buildCategories as a plain function value.
 */
class CategoriesRequestFunction(
  private val viewModel: ContributionCategoryViewModel,
) : (List<WorkDetailResult.Category>) -> List<CategoryData> {

    override fun invoke(p1: List<WorkDetailResult.Category>) = viewModel.buildCategories(p1)
}
