/*
 * Receives category groups and rebuilds the picker's list from them: it records a selected
 * category, installs a new GenderCategoryAdapter on the list, sets up the confirm button and makes
 * the root view visible. Nothing happens while the fragment's listAdapter is null.
 */
package app.contribution6

import android.view.View
import api.writing.CategoryData
import app.dialog4.setDebouncedClickListener
import app.editor.CategoriesRequestFunction
import app.editor.GenderCategorySelectAction
import app.listeners.ClickDispatcher
import app.ui3.GenderCategoryAdapter
import com.toon.novel.ease.R

class CategoryListUpdater(private val fragment: CategoryPickerFragment) :
    (List<CategoryData>) -> Unit {
    override fun invoke(it: List<CategoryData>) {
        // Nothing to update until the fragment has built its category view.
        val view = fragment.listAdapter ?: return
        // Takes the first selected category of each group
        it.forEach { covers ->
            covers.categories?.let { categories ->
                for (category in categories) {
                    // Later groups overwrite earlier ones, so the last group holding a selected
                    // category wins; if none is selected, the previous selectedCategory stays.
                    if (category.isSelected) {
                        view.selectedCategory = category
                        break
                    }
                }
            }
        }

        // A new adapter replaces the old one on every call.
        view.categoryAdapter =
            GenderCategoryAdapter(
                it,
                view.viewModel.selectedIndex,
                CategoriesRequestFunction(
                    view.viewModel,
                ),
                GenderCategorySelectAction(
                    it,
                    view,
                ),
            )
        view.categoryList.adapter = view.categoryAdapter

        view.confirmButton.run {
            setText(R.string.mx)
            // Confirm stays disabled until some category is selected.
            isEnabled = view.selectedCategory != null
            setDebouncedClickListener(
                ClickDispatcher(view, 7)
            )
        }

        view.rootView.apply {
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
            }
        }
    }
}
