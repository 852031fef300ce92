/*
 * Handles a category pick. It marks as selected only the categories whose id matches the pick, in
 * every group, and records the pick on the view. It enables confirmation only for a category with
 * no subcategories or for a child pick.
 */
package app.editor

import api.writing.CategoryData
import api.writing.WorkDetailResult

class GenderCategorySelectAction(
  private val categories: List<CategoryData>,
  private val view: GenderCategoryView,
) : (WorkDetailResult.CategoryGenderDescription, CategoryData.Category, Boolean) -> Unit {
    override fun invoke(genderDescription: WorkDetailResult.CategoryGenderDescription, category: CategoryData.Category, isChild: Boolean) {
        categories.forEach { cat ->
            cat.categories.forEach {
                it.isSelected = it.categoryId == category.categoryId
            }
        }
        // Only a top-level pick refreshes the adapter. When the adapter is null, the refresh is
        // skipped.
        if (isChild.not()) view.categoryAdapter?.notifyDataSetChanged()

        view.selectedCategory = category
        // For example, a parent with subcategories picked at top level leaves confirm disabled,
        // while the same parent with isChild true enables it.
        view.confirmButton.isEnabled = category.nextCategories.isEmpty() || isChild
    }
}
