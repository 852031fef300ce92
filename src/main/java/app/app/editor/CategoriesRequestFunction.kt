package app.editor

import app.contribution3.ContributionCategoryViewModel
import api.writing.CategoryData

/**
 * Exposes viewModel.getCategories as a plain function value.
 */
class CategoriesRequestFunction(
  private val viewModel: ContributionCategoryViewModel,
) : (List<CategoryDefineModel>) -> List<CategoryData> {

    override fun invoke(p1: List<CategoryDefineModel>) = viewModel.getCategories(p1)
}
